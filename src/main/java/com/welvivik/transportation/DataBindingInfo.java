package com.welvivik.transportation;

import androidx.databinding.BindingBuildInfo;

/**
 * Placeholder that signals to the compiler that data binding is used.
 */
@BindingBuildInfo
public class DataBindingInfo {}
