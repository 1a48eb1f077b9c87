/*
 * Opens a plain TCP socket, sends a minimal HTTP/1.0 GET for the root path, reads until the server
 * closes the connection, and returns the whole reply as UTF-8 text, which it also stores in the
 * static response field.
 */
package com.telvavik.soccer.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketConnection {

    public static String response = "";

    public static String Connect(String indirizzo, int porta){

        Socket s = null;
        try
        {
            s = new Socket(indirizzo, porta);
            PrintWriter pw = new PrintWriter(s.getOutputStream());
            // Under HTTP/1.0 the server closes the connection after replying, and that close is
            // what ends the read loop below.
            pw.println("GET / HTTP/1.0");
            pw.println();
            pw.flush();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            InputStream is = s.getInputStream();
            int bytesRead;
            // Appends 1024-byte chunks until read returns -1 at end of stream.
            while ((bytesRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            // Success replaces the static response with this answer; a failure replaces it with
            // the error text.
            response = baos.toString("UTF-8");

        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            response = "UnknownHostException: " + e.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            response = "IOException: " + e.toString();
        }
        finally
        {
            // The socket is closed whether the exchange succeeded or failed, provided it was
            // opened.
            if( s != null)
                try {s.close();}
                catch(IOException e){e.printStackTrace();}
        }
        System.out.println("Socket:" + response);
        return response;
    }
}
