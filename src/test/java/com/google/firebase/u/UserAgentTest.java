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

    private static i publisher(Set<g_2> versions) {
        Component<i> component = d_2.b();
        return component.getFactory().create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> anInterface) {
                assertEquals(Qualified.unqualified(g_2.class), anInterface);
                return () -> (Set<T>) versions;
            }

            @Override
            public <T> Provider<T> getProvider(Qualified<T> anInterface) {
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
        Component<i> component = d_2.b();
        assertEquals(Collections.singleton(Qualified.unqualified(i.class)), component.getProvidedInterfaces());
        assertEquals(Collections.singleton(Dependency.setOf(g_2.class)), component.getDependencies());

        Set<g_2> versions = new LinkedHashSet<>(Arrays.asList(new g_2("x", "1"), new g_2("y", "2")));
        assertEquals("x/1 y/2", publisher(versions).a());
        assertEquals("", publisher(Collections.emptySet()).a());
    }

    @Test
    public void registrarVersionsFollowAfterOneSpace() {
        g_2 global = new g_2("kotlin", "2");
        e_2.a().b().add(global);
        try {
            assertEquals("x/1 kotlin/2", publisher(Collections.singleton(new g_2("x", "1"))).a());
        } finally {
            e_2.a().b().remove(global);
        }
    }

    @Test
    public void kotlinVersionIsTheRunningOne() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), f_2.a());
    }
}
