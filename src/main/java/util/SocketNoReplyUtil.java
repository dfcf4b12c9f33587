/*
 * Sends one HTTP/1.1 GET for /cgi-bin/hisnet plus the given query to port 80 of the given host
 * over a raw socket, then closes the connection without reading any reply. Connection and write
 * errors are logged and swallowed, so callers get no signal that the send failed.
 */
package util;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

/**
 * 用于和设备建立Socket连接并且
 * 不等待响应数据
 */
public class SocketNoReplyUtil {

    private static String TAG = "SocketNoReplyUtil";

    /**
     * 建立连接，不需要回复数据
     *
     * @param query 请求地址
     * @param ip    ip地址
     */
    public static void sendGetRequest(String query, String ip) {
        Socket socket = null; // socket连接对象
        OutputStream out = null; // 输出流
        StringBuilder sb = null; // 请求内容
        try {
            socket = new Socket(ip, 80);
            // The six-second timeout applies only to reads, and nothing is read here. The connect
            // has already happened in the constructor.
            socket.setSoTimeout(6 * 1000);
            out = socket.getOutputStream();
            sb = new StringBuilder();
            // The query is appended straight after the path, so it must already carry its own
            // separator and any encoding it needs.
            sb.append("GET ").append("/cgi-bin/hisnet").append(query).append(" HTTP/1.1").append("\r\n");
            sb.append("Host: " + ip + "\r\n");
            sb.append("Connection: Keep-Alive").append("\r\n");
            sb.append("User-Agent: HiCamera").append("\r\n\r\n");
            Log.d("socket", sb.toString());
            out.write(sb.toString().getBytes(Charset.defaultCharset()));
        } catch (UnknownHostException e) {
            Log.d(TAG, "strUrl:UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "strUrl:IOException");
            e.printStackTrace();
        } finally {
            try {
                // Closing the socket also closes its output stream, so the out.close() that
                // follows has no further effect.
                if (socket != null)
                    socket.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
