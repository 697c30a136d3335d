package com.obvivex.seccom.ssl;

import secure.ssl.spi.SslContextSpiProvider;

import java.security.Provider;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;

/**
 * SSLContext subclass whose only use here is to reach the protected SSLContext constructor with a
 * custom SPI.
 */
public class SecureSslContext extends SSLContext {

    /**
     * Returns an {@code SSLContext} for the given protocol that is backed by the
     * SDK's own {@code SSLContextSpi} and has no provider.
     *
     * @param protocol
     *            the secure socket protocol name.
     *
     * @return a new {@code SSLContext}.
     *
     * @exception NullPointerException
     *                if {@code protocol} is {@code null}.
     */
    public static SSLContext create(String protocol) {
        if (protocol == null) {
            throw new NullPointerException("protocol == null");
        }
        // The provider is null, so getProvider() on the result returns null. The protocol string
        // is stored as given and not checked.
        return new SecureSslContext(SslContextSpiProvider.newContextSpi(), null, protocol);
    }

    public SecureSslContext(SSLContextSpi contextSpi, Provider provider,
            String protocol) {
        super(contextSpi, provider, protocol);
    }
}
