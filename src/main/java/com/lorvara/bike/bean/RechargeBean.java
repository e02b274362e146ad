/*
 * Response whose "data" object carries a payment source string and a parameter bean; callers reach
 * the parameters through getRechargeData().getRechargeParam(), and either step is null when its
 * key is absent from the JSON.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeBean extends CommonBean {

     @SerializedName("data")
     @Expose
     private Recharge rechargeData;

     public Recharge getRechargeData() {
          return rechargeData;
     }

     public void setRechargeData(Recharge rechargeData) {
          this.rechargeData = rechargeData;
     }

     /**
      * Filled by Gson from the "data" object; "paysrc" stays a plain string, and "param" is parsed
      * into CommonPayBillParamsBean.
      */
     public class Recharge{
          @SerializedName("paysrc")
          @Expose
          private String paySrc;
          @SerializedName("param")
          @Expose
          private CommonPayBillParamsBean rechargeParam;

          public String getPaySrc() {
               return paySrc;
          }

          public void setPaySrc(String paySrc) {
               this.paySrc = paySrc;
          }

          public CommonPayBillParamsBean getRechargeParam() {
               return rechargeParam;
          }

          public void setRechargeParam(CommonPayBillParamsBean rechargeParam) {
               this.rechargeParam = rechargeParam;
          }
     }

}
