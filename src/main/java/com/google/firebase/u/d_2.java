package com.google.firebase.u;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Implementation of {@link i} that publishes a user agent built from the registered {@link g_2}
 * entries and the entries supplied by {@link e_2}.
 */
public class d_2 implements i {
  private final String a;
  private final e_2 b;

  d_2(
      Set<g_2> userAgentInfos,
      e_2 infoSource) {
    a = d(userAgentInfos);
    this.b = infoSource;
  }

  public static Component<i> b() {
    Component.Builder<i> builder = Component.builder(i.class);
    builder.add(Dependency.setOf(g_2.class));
    builder.factory(c -> new d_2(
        c.setOf(g_2.class),
        e_2.a()
    ));
    return builder.build();
  }

  /**
   * Joins entries as b() + "/" + c() with single spaces between them and none at the end; two
   * entries give "x/1 y/2", and an empty set gives "".
   */
  private static String d(Set<g_2> agents) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<g_2> iterator = agents.iterator(); iterator.hasNext(); ) {
      g_2 info = iterator.next();
      sb.append(info.b());
      sb.append('/');
      sb.append(info.c());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override
  public String a() {
    // The part from b is rebuilt on every call and appended after the cached part, separated by
    // one space.
    if (b.b().isEmpty()) {
      return a;
    } else {
      return a + ' ' + d(b.b());
    }
  }
}
