/*
 * Holds one site's template number, address and domain, all set by the constructor.
 */
package com.telvavik.soccer.Utility;

public class Website {
   public String address;
   public Integer template;
   public String domain;
   public Website(Integer template,String address,String domain){
      this.address=address;
      this.template=template;
      this.domain=domain;
   }
}
