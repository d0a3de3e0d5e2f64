package com.google.firebase.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.m;
import com.google.firebase.components.t;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UserAgentTest {

    private static i publisher(Set<g_2> versions) {
        m<i> component = d_2.b();
        return component.getFactory().create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> d(Class<T> anInterface) {
                assertEquals(g_2.class, anInterface);
                return (Set<T>) versions;
            }
        });
    }

    @Test
    public void componentPublishesTheRegisteredVersions() {
        m<i> component = d_2.b();
        assertEquals(i.class, component.getProvidedInterface());
        t dependency = component.getDependencies().get(0);
        assertEquals(g_2.class, dependency.getInterface());
        assertTrue(dependency.isSet());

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
