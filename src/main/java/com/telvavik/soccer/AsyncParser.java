/*
 * Starts a new AsTask on each Skeleton call, passing URL, template and option as its three string
 * parameters.
 */
package com.telvavik.soccer;

public class AsyncParser {

    AsTask asTask;


     public  void Skeleton(String url, String template, String option ){
         asTask = new AsTask();
         asTask.execute(url, template, option);
     }


}
