package com.lorvara.bike.bean;

/**
 * Answer of signing out.
 */
public class LogoutBean extends CommonBean {

}
