package com.selnotix.cwealth.portfolio.fragment;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

/** TEMP debugging aid of helper jwatch: logs every request the stand-in answers. */
public class JwDebug {
    @SuppressWarnings("unchecked")
    public static void trace(Object backendRule) throws Exception {
        Field f = backendRule.getClass().getDeclaredField("server");
        f.setAccessible(true);
        BackendServer s = (BackendServer) f.get(backendRule);
        Field r = BackendServer.class.getDeclaredField("routes");
        r.setAccessible(true);
        Map<String, BackendServer.Handler> routes = (Map<String, BackendServer.Handler>) r.get(s);
        for (Map.Entry<String, BackendServer.Handler> e : routes.entrySet()) {
            BackendServer.Handler h = e.getValue();
            e.setValue(req -> {
                BackendServer.Response resp = h.handle(req);
                Field b = BackendServer.Response.class.getDeclaredField("body");
                b.setAccessible(true);
                String body = new String((byte[]) b.get(resp), "UTF-8");
                System.out.println("REQ " + req.method + " " + req.path + " " + req.params + " -> " + (body.length() > 300 ? body.substring(0, 300) : body));
                return resp;
            });
        }
    }
}
