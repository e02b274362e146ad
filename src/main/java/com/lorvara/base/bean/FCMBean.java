package com.lorvara.base.bean;

import com.lorvara.bike.bean.CommonBean;

/**
 * Answer of saving the push token.
 */
public class FCMBean extends CommonBean {

}
