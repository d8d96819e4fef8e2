package com.welvivik.transportation.modules.income.model;

/**
 * Request body of a cash-out submission.
 */
public class DriverApplySubmitRequestModel {
}
