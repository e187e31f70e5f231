/*
 * Shares a single Socket through a static field: set_Socket stores it and get_socket returns it,
 * which is null until it is set.
 */
package com.galvotor.ssrd.Server;

import com.github.nkzawa.socketio.client.Socket;

public class SocketConnect {
    static Socket socket;
    static int todey_price = 0;

    public static void set_Socket(Socket SOCKET) {
        socket = SOCKET;
    }

    public static Socket get_socket() {
        return socket;
    }


}
