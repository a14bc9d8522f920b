/*
 * Injects the fields of an ArticleParse that already exists; the binding has no provide key, so
 * the graph can fill an instance but cannot create one. attach resolves five field bindings plus
 * the members binding of the superclass Operation. injectMembers assigns the five fields and then
 * hands the object to that superclass binding, so Operation's own injected fields are filled as
 * well. attach must run before injectMembers.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioXmlReader;
import com.cyrolio.de.weltderwunder.logging.LoggingService;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.utils.FileUtils;
import com.cyrolio.de.weltderwunder.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ArticleParse>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting fields.
 * </ul>
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {

  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  private Binding<Operation> supertype;

  public ArticleParse$$InjectAdapter() {
    // The null provide key means no instance is created through this binding, and false marks it
    // as not a singleton.
    super(null, "members/com.cyrolio.de.weltderwunder.library.operation.ArticleParse", false, ArticleParse.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.cyrolio.de.weltderwunder.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.cyrolio.de.weltderwunder.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>) linker.requestBinding("com.cyrolio.de.weltderwunder.logging.LoggingService", ArticleParse.class);
    // The "members/" prefix asks for Operation's member-injection binding rather than a binding
    // that provides an Operation instance.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.library.operation.Operation", ArticleParse.class, false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_loggingService);
    // Listing the superclass binding makes the graph link and check it along with the field
    // dependencies.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._loggingService = _loggingService.get();
    // The superclass is injected after the subclass fields, which completes injection of the
    // inherited members.
    supertype.injectMembers(object);
  }

}
