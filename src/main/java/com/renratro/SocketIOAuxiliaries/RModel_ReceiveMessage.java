package com.renratro.SocketIOAuxiliaries;

/**
 * Gson target for a new chat message pushed by the server: the message sits under data, in the
 * same shape as one item of the userMessages reply.
 */
public class RModel_ReceiveMessage {
    private RModel_GetMessages.Datum data;

    public RModel_GetMessages.Datum getData() {
        return data;
    }
}
