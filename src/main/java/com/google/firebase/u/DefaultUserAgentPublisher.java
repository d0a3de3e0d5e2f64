/*
 * Builds a user-agent string of name/version pairs for the component system. Pairs from the
 * injected LibraryVersion set are joined once in the constructor and cached. Pairs from the global
 * registrar are read and joined again on every getUserAgent call, so registrar entries added later
 * still appear. component() declares the set dependency and supplies a factory that pairs the set
 * with the registrar singleton.
 */
package com.google.firebase.u;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Implementation of {@link UserAgentPublisher} that publishes a user agent built from the
 * registered {@link LibraryVersion} entries and the entries supplied by
 * {@link GlobalLibraryVersionRegistrar}.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
  /**
   * Fixed at construction, so the injected set is read once and never again.
   */
  private final String userAgent;
  private final GlobalLibraryVersionRegistrar registrar;

  DefaultUserAgentPublisher(
      Set<LibraryVersion> userAgentInfos,
      GlobalLibraryVersionRegistrar infoSource) {
    userAgent = toUserAgent(userAgentInfos);
    this.registrar = infoSource;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    // The registrar is fetched when the factory runs rather than declared as a dependency, so the
    // container does not manage it.
    builder.factory(c -> new DefaultUserAgentPublisher(
        c.setOf(LibraryVersion.class),
        GlobalLibraryVersionRegistrar.getInstance()
    ));
    return builder.build();
  }

  /**
   * Joins entries as getLibraryName() + "/" + getVersion() with single spaces between them and
   * none at the end; two entries give "x/1 y/2", and an empty set gives "".
   */
  private static String toUserAgent(Set<LibraryVersion> agents) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<LibraryVersion> iterator = agents.iterator(); iterator.hasNext(); ) {
      LibraryVersion info = iterator.next();
      sb.append(info.getLibraryName());
      sb.append('/');
      sb.append(info.getVersion());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override
  public String getUserAgent() {
    // The part from the registrar is rebuilt on every call and appended after the cached part,
    // separated by one space.
    if (registrar.getRegisteredVersions().isEmpty()) {
      // Returning the cached part alone avoids a trailing space when the registrar has nothing.
      return userAgent;
    } else {
      return userAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
    }
  }
}
