/*
 * Checks the user-agent component: what it declares it provides and needs, and the string its
 * publisher builds from library versions. The publisher helper builds the component through its
 * own factory with a hand-made container that answers only the request for the LibraryVersion set,
 * so the factory must ask for nothing else. One test adds an entry to the global registrar, which
 * all tests share, and always removes it again.
 */
package com.google.firebase.u;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UserAgentTest {

    private static UserAgentPublisher publisher(Set<LibraryVersion> versions) {
        Component<UserAgentPublisher> component = DefaultUserAgentPublisher.component();
        return component.getFactory().create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> anInterface) {
                // Fails the test if the factory asks for any set other than the unqualified
                // LibraryVersion set.
                assertEquals(Qualified.unqualified(LibraryVersion.class), anInterface);
                return () -> (Set<T>) versions;
            }

            @Override
            public <T> Provider<T> getProvider(Qualified<T> anInterface) {
                // Any other lookup throws, so the test fails if the publisher needs more than the
                // version set.
                throw new UnsupportedOperationException();
            }

            @Override
            public <T> Deferred<T> getDeferred(Qualified<T> anInterface) {
                throw new UnsupportedOperationException();
            }
        });
    }

    @Test
    public void componentPublishesTheRegisteredVersions() {
        Component<UserAgentPublisher> component = DefaultUserAgentPublisher.component();
        assertEquals(Collections.singleton(Qualified.unqualified(UserAgentPublisher.class)), component.getProvidedInterfaces());
        assertEquals(Collections.singleton(Dependency.setOf(LibraryVersion.class)), component.getDependencies());

        // LinkedHashSet keeps insertion order, so the expected string can list x/1 before y/2:
        // each version is written as name/version, and the two are joined by one space.
        Set<LibraryVersion> versions = new LinkedHashSet<>(Arrays.asList(new LibraryVersion("x", "1"), new LibraryVersion("y", "2")));
        assertEquals("x/1 y/2", publisher(versions).getUserAgent());
        // No versions at all gives the empty string, with no stray space.
        assertEquals("", publisher(Collections.emptySet()).getUserAgent());
    }

    @Test
    public void registrarVersionsFollowAfterOneSpace() {
        LibraryVersion global = new LibraryVersion("kotlin", "2");
        GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().add(global);
        try {
            // The component's own versions come first, then the registrar's, with one space
            // between.
            assertEquals("x/1 kotlin/2", publisher(Collections.singleton(new LibraryVersion("x", "1"))).getUserAgent());
        } finally {
            // Removing in finally keeps the shared registrar clean for later tests, even when the
            // assertion fails.
            GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().remove(global);
        }
    }

    @Test
    public void kotlinVersionIsTheRunningOne() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), KotlinDetector.detectVersion());
    }
}
