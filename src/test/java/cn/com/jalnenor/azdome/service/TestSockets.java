package cn.com.jalnenor.azdome.service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * Connects to a listener of the app on this machine, waiting for it to bind.
 */
final class TestSockets {

    static Socket connect(int port) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            Socket socket = new Socket(Proxy.NO_PROXY);
            try {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
                return socket;
            } catch (IOException e) {
                socket.close();
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }
}
