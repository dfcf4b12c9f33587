/*
 * Started service that accepts TCP connections on a port picked from DeviceType.getCurrent(), 9002
 * for DRIVING_RECORD and 9000 otherwise, and gives each client its own ClientHandler thread. A
 * handler reads what the client sends, at most 512 bytes, until the client closes. It then posts
 * that text on RxBus tag 9002 and closes the socket. When the server loop fails, it logs, may post
 * a BindException on that tag, waits a second and binds again until stopped is set. onStartCommand
 * starts the server thread if it is not alive, and onDestroy ends it by closing the server socket.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.util.CalveRelLog;

import cn.com.jalnenor.azdome.constant.DeviceType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import rxbus.RxBus;

public class HiMessageService extends Service {

    /**
     * While false, a failure to bind the port is posted on bus 9002 (its text contains
     * "BindException"); the screens that show that error set it to true.
     */
    public static volatile boolean suppressErrorReport = false;
    public static volatile boolean running = false;

    private ServerSocket serverSocket = null;
    private Socket clientSocket;
    private OutputStream outputStream;

    // signal to terminate all threads
    private volatile boolean stopped = false;
    private MessageBinder binder = new MessageBinder();
    private TimerTask timerTask;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * new Timer() starts its own background thread at once; onDestroy cancels it so that thread
     * ends.
     */
    private Timer timer = new Timer();


    /**
     * 启动线程
     */
    private final Thread serverThread = new Thread("messageServerThread") {

        @Override
        public void run() {
            do {
                try {
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    Log.d("HiMessageService", "Current DeviceType  is " + DeviceType.getCurrent() );
                    // The device type is read on every rebind, so a change only takes effect after
                    // the server loop fails and restarts.
                    switch (DeviceType.getCurrent()) {
                        case DRIVING_RECORD:
                            serverSocket = new ServerSocket(9002);
                            break;
                        case SPORT_CAMERA:
                            serverSocket = new ServerSocket(9000);
                            break;
                        default:
                            serverSocket = new ServerSocket(9000);
                            break;
                    }
                    serverSocket.setReuseAddress(true);
                    while (!stopped) {
                        CalveRelLog.debugTagged("HiMessageService","Server begin accept");
                        clientSocket = serverSocket.accept();
                        // A client silent for 3 s makes its handler's read throw
                        // SocketTimeoutException; the handler then closes the socket without
                        // posting, discarding what it had already read.
                        clientSocket.setSoTimeout(3000);
                        // Each client gets its own thread, so a slow client does not hold up
                        // accept for the next one.
                        new ClientHandler(HiMessageService.this, clientSocket).start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CalveRelLog.errorTagged("HiMessageService", String.valueOf(e));
                    CalveRelLog.errorTagged("HiMessageService", e.getClass().getSimpleName());
                    // Other exceptions, such as the SocketException raised when onDestroy closes
                    // the server socket, are only logged.
                    if (e instanceof java.net.BindException && !suppressErrorReport) {
                        RxBus.getInstance().post(9002, String.valueOf(e));
                    }
                    // When stopped, the sleep is skipped and the do-while ends; an interrupt
                    // during the sleep ends the thread at once.
                    if (!stopped) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            } while (!stopped);
        }
    };

    /**
     * Handles one connection per thread. It does not check stopped, so it ends on its own after
     * the client closes, times out or fills the buffer.
     */
    private static class ClientHandler extends Thread {

        private Context context;
        private Socket socket;

        public ClientHandler(Context context, Socket socket) {
            this.context = context;
            this.socket = socket;
        }

        @Override
        public void run() {
            byte[] buff = new byte[512];
            try {
                InputStream is = socket.getInputStream();
                int size = 0;
                while (true) {
                    // Each read fills the free space from offset size. Example: reads of 200 and
                    // 312 bytes fill the buffer, the next call asks for 0 bytes and returns 0, so
                    // the loop ends and anything past 512 bytes is never read.
                    int readed = is.read(buff, size, 512 - size);
                    // -1 means the peer closed and 0 that the buffer is full; a partial count is
                    // added and reading continues at the new offset.
                    if (readed > 0) {
                        size += readed;
                    } else {
                        break;
                    }
                }
                // A client that closes without sending anything posts nothing.
                if (size > 0) {
                    String ret = new String(buff, 0, size);
                    CalveRelLog.debugTagged("HiMessageService","Receive = " + ret);
                    RxBus.getInstance().post(9002, ret);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CalveRelLog.errorTagged("HiMessageService", e.getClass().getSimpleName());
                CalveRelLog.errorTagged("HiMessageService", String.valueOf(e));
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CalveRelLog.errorTagged("HiMessageService", String.valueOf(e));

                }
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Set first, so the server thread treats the exception from the closed socket as the end
        // and not as a cue to rebind.
        stopped = true;
        try {
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }
            if (null != timer) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }

            // Closing the server socket makes the blocked accept throw, which is how the server
            // thread leaves its loop.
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
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    public class MessageBinder extends Binder {

    }
}
