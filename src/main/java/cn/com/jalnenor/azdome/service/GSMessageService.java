/*
 * Started service that listens on TCP port 9003 and serves one client at a time. It posts every
 * chunk it reads as text on RxBus tag 9003 and answers the exact heartbeat string with
 * heartBeatResponse. The server thread repeats a cycle: rebind the port, accept a client, read
 * until stopped or an error, close the client, wait a second. onStartCommand starts that thread if
 * it is not alive, and onDestroy sets stopped and closes the streams and sockets so the blocked
 * calls return. The service also registers with the process lifecycle and removes itself on
 * destroy.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import rxbus.RxBus;

import app.util.CalveRelLog;

public class GSMessageService extends Service implements LifecycleObserver {
    private ServerSocket serverSocket;
    private Socket clientSocket;
    private OutputStream outputStream;

    /**
     * Volatile so that the write in onDestroy on the main thread is seen by the server thread.
     */
    private volatile boolean stopped = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 在这里初始化
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    Thread serverThread = new Thread("GsMessageServerThread") {

        @Override
        public void run() {
            super.run();
            do {
                try {
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        // Frees port 9003 before the new ServerSocket binds it again; binding
                        // while the old socket is open would fail.
                        serverSocket.close();
                    }
                    serverSocket = new ServerSocket(9003);
                    serverSocket.setReuseAddress(true);
                    // Blocks until one client connects; no other client is accepted until this one
                    // fails or closes.
                    clientSocket = serverSocket.accept();
                    // If the client sends nothing for 10 s, read throws SocketTimeoutException, an
                    // IOException, so the client is dropped and the cycle restarts.
                    clientSocket.setSoTimeout(10000);
                    byte[] BUFF = new byte[4096];
                    while (!stopped) {
                        // TCP keeps no message borders, so one read can hold part of a message or
                        // several; each chunk is posted as read, decoded with the default charset.
                        int length = clientSocket.getInputStream().read(BUFF);
                        CalveRelLog.debugFormat(String.format("Socket received %d bytes",length));
                        // -1 means the client closed; the thrown IOException takes the same
                        // cleanup path as a real error.
                        if (length < 0) throw new IOException("client closed");
                        if (length > 0) {
                            String ret = new String(BUFF, 0, length);
                            RxBus.getInstance().post(9003, ret);
                            // The whole chunk must equal the heartbeat text, including its
                            // trailing NUL, for a reply to be sent.
                            if ("Sigmastar Heart Beat Packet\0".equals(ret)) {
                                // 回复心跳~
                                outputStream = clientSocket.getOutputStream();
                                outputStream.write("heartBeatResponse".getBytes("utf-8"));
                                outputStream.flush();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (clientSocket != null && !clientSocket.isClosed()) {
                            clientSocket.close();
                        }
                        // Waits one second before rebinding, so a failing bind or connection does
                        // not spin.
                        Thread.sleep(1000);
                    } catch (InterruptedException | IOException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            } while (!stopped);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // Set before closing the sockets, so the exceptions those closes raise in the server
        // thread end its loop instead of starting another cycle.
        stopped = true;
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (clientSocket != null && !clientSocket.isClosed()) {
                clientSocket.close();
            }
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }
            if (serverThread.isAlive()) {
                serverThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }

}
