/*
 * Immutable event holding one Session, fixed at construction and read back through getSession.
 */
package com.lorvara.fun.event;

import com.lorvara.fun.model.Session;

public class SessionItemSelectedEvent {

    private final Session mSession;

    public SessionItemSelectedEvent(Session session) {
        this.mSession = session;
    }

    public Session getSession() {
        return this.mSession;
    }
}
