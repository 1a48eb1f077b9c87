/*
 * Sends an HTTP request with a body and returns the whole response body as text.
 */
package com.telvavik.soccer.Utility;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class CustomHttp {

    public static CustomHttp customHttp = new CustomHttp();

    /**
     * type is the request method, and urlParameters is always written as the UTF-8 body; any
     * failure prints a stack trace and returns the empty string.
     */
    public String GetContent(String targetURL, String urlParameters, String type){
        URL myURL = null;
        String text = "";
        try {

            byte[] postData       = urlParameters.getBytes( StandardCharsets.UTF_8 );
            myURL = new URL(targetURL);
            HttpURLConnection   myURLConnection = (HttpURLConnection)myURL.openConnection();
            myURLConnection.setRequestMethod(type);
            myURLConnection.setUseCaches( false );
            myURLConnection.setDoInput(true);
            myURLConnection.setDoOutput( true );
            // try-with-resources closes the request stream, which sends the body, before the
            // response is read.
            try( DataOutputStream wr = new DataOutputStream( myURLConnection.getOutputStream())) {
                wr.write(postData);
            }
            Scanner s = new Scanner(myURLConnection.getInputStream());
            // The "\\A" delimiter reads the entire response as one token.
            s.useDelimiter("\\A");
            text = s.next();
            s.close();
            myURLConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
