/*
 * An HttpRoutePlanner that sends each request via one proxy fixed at construction, whatever the
 * target. HttpRequestSender installs it on the shared client when setProxy receives a proxy.
 */
package com.obvivex.seccom;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.routing.RouteInfo;
import org.apache.http.protocol.HttpContext;

/**
 * Routes every request through a fixed proxy host.
 */
public class ProxyRoutePlanner implements HttpRoutePlanner {
    
    public String host;
    public int port;
    public String scheme;
    
    public ProxyRoutePlanner(String host, int port, String scheme)
    {
        this.host = host;
        this.port = port;
        this.scheme = scheme;
    }
    
    
    @Override
    public HttpRoute determineRoute(HttpHost target, HttpRequest request,
            HttpContext context) throws HttpException {
        // A new proxy host is built from the stored fields on every call, so changes to host, port
        // or scheme take effect on the next request.
        HttpHost proxy = new HttpHost(this.host, this.port, this.scheme);
        // The route has no local address, is marked secure, and uses PLAIN tunnel and layer types,
        // so requests go to the proxy without a CONNECT tunnel.
        HttpRoute route = new HttpRoute(target, null, 
          proxy, true, 
          RouteInfo.TunnelType.PLAIN, RouteInfo.LayerType.PLAIN);
        return route;
    }

}
