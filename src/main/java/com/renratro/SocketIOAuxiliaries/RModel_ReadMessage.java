package com.renratro.SocketIOAuxiliaries;

/**
 * Gson target for the typing and read events; nothing in them is read.
 */
public class RModel_ReadMessage {
}
