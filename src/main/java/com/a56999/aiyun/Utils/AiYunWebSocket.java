/*
 * Keeps one process-wide WebSocket in a static field; getInstance creates it from a URL in the
 * string resources, and the static helpers forward calls to it. Each helper does nothing while the
 * field is null, so getInstance must run before connecting, setting the ping interval or adding
 * listeners. disconnect clears the field so the next getInstance builds a fresh socket, while
 * reconnect swaps in a recreated copy.
 */
package com.a56999.aiyun.Utils;

import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketListener;

import java.io.IOException;

public class AiYunWebSocket {


    private final static String mTest = "AiYunWebSocket";

    private static WebSocket mWebSocket;


    public static WebSocket getInstance() {
        Log.e(mTest, "getInstance: " + mWebSocket);
        if (mWebSocket == null) {
            try {
                WebSocketFactory factory = new WebSocketFactory();
                // If creation throws IOException, the field stays null, getInstance returns null,
                // and the next call tries again.
                mWebSocket = factory.createSocket(com.a56999.aiyun.AiYunApplication.getInstance().getString(com.a56999.aiyun.R.string.server_socket_url));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mWebSocket;
    }

    public static void connectAsynchronously() {
        if (mWebSocket != null) {
            mWebSocket.connectAsynchronously();
        }
    }

    public static void setPingInterval(long time) {
        if (mWebSocket != null) {
            mWebSocket.setPingInterval(time);
        }
    }

    public static void reconnect() {
        if (mWebSocket != null) {
            try {
                // A socket that has been connected cannot be connected again, so recreate builds a
                // new one with the same settings, which replaces the shared field before
                // connecting.
                mWebSocket = mWebSocket.recreate();
                mWebSocket.connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void addListener(WebSocketListener listener) {
        if (mWebSocket != null) {
            mWebSocket.addListener(listener);
        }
    }

    public static void disconnect(int closeCode) {
        Log.e(mTest, "disconnect: " + closeCode);
        if (mWebSocket != null) {
            mWebSocket.disconnect(closeCode);
            mWebSocket = null;
        }
    }

    public static boolean isOpen() {
        if (mWebSocket != null) {
            return mWebSocket.isOpen();
        }
        return false;
    }


    public static void sendText(String text) {
        if (mWebSocket != null) {
            mWebSocket.sendText(text);
        }
    }

}
