/*
 * Gives each bindable variable name used by the layouts a fixed integer id; InnerBrLookup in
 * DataBinderMapperImpl maps these same numbers back to their names.
 */
package com.welvivik.transportation;

public class BR {
  public static final int _all = 0;

  public static final int info = 10;

  public static final int infoPresenter = 1;

  public static final int onClickListener = 9;

  public static final int orderDetailPresenter = 6;

  public static final int orderListPresenter = 5;

  public static final int orderTakingFailPresenter = 3;

  public static final int orderTakingSuccessPresenter = 2;

  public static final int presenter = 4;

  public static final int wayBillComplainPresenter = 7;

  public static final int waybillListPresenter = 8;
}
