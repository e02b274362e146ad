/*
 * Response whose "data" object gives an id, a payment source code and name, a package key and a
 * source id. Callers read it through getRechargeDetail(), which returns null when "data" is
 * missing.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargePackageBean extends CommonBean {
     @SerializedName("data")
     @Expose
     private RechargeDetail rechargeDetail;

     public RechargeDetail getRechargeDetail() {
          return rechargeDetail;
     }

     public void setRechargeDetail(RechargeDetail rechargeDetail) {
          this.rechargeDetail = rechargeDetail;
     }

     /**
      * String fields stay null and id stays 0 when their keys are absent from the JSON.
      */
     public class RechargeDetail{
          @SerializedName("id")
          @Expose
          private int id;
          @SerializedName("paysrc")
          @Expose
          private String paysrc;
          /**
           * Uses the same JSON key, "package", as packageName in RechargePackage.
           */
          @SerializedName("package")
          @Expose
          private String packageName;
          @SerializedName("paysrc_name")
          @Expose
          private String paysrcName;
          /**
           * Filled from the JSON key "source_id" even though the Java name says subscription, so
           * search for that key when tracing the value.
           */
          @SerializedName("source_id")
          @Expose
          private String subscriptionId;

          public int getId() {
               return id;
          }

          public void setId(int id) {
               this.id = id;
          }

          public String getPackageName() {
               return packageName;
          }

          public void setPackageName(String packageName) {
               this.packageName = packageName;
          }

          public String getPaysrc() {
               return paysrc;
          }

          public void setPaysrc(String paysrc) {
               this.paysrc = paysrc;
          }

          public String getPaysrcName() {
               return paysrcName;
          }

          public void setPaysrcName(String paysrcName) {
               this.paysrcName = paysrcName;
          }

          public String getSubscriptionId() {
               return subscriptionId;
          }

          public void setSubscriptionId(String subscriptionId) {
               this.subscriptionId = subscriptionId;
          }
     }
}
