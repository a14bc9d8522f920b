/*
 * Builds each library operation and readies it for start: the operation is created with its
 * arguments, injected through the application graph, and only then given its postConstruct call,
 * so postConstruct can use injected fields. SignIn's owner can be swapped after that step, and
 * SignOut alone is obtained from the graph itself.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingService;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates operations through the application graph: each is injected, then postConstruct runs.
 */
@Singleton
public class OperationFactory {
	@Inject
	ObjectGraph _graph;

	@Inject
	public OperationFactory() {
	}

	/**
	 * Injection must come first: SignIn's postConstruct reads its injected library model to set
	 * its owner.
	 */
	private <O extends Operation<?>> O prepare(O operation) {
		_graph.inject(operation);
		operation.postConstruct();
		return operation;
	}

	public LibraryUpdate createUpdate(LibraryModel owner) {
		return prepare(new LibraryUpdate(owner));
	}

	/**
	 * A null owner leaves the sign-in owned by the library model.
	 */
	public SignIn createSignIn(String username, String password, OperationOwner owner) {
		SignIn operation = prepare(new SignIn(username, password));
		// Runs after prepare so the caller's owner replaces the library model set in
		// postConstruct.
		if (owner != null) operation.setOwner(owner);
		return operation;
	}

	public SignOut createSignOut() {
		// Built and injected by the graph, so no inject call follows here.
		SignOut operation = _graph.get(SignOut.class);
		operation.postConstruct();
		return operation;
	}

	public Subscribe createSubscribe(LibraryModel owner, String productId, PurchasingService.PurchaseResponse purchaseResponse) {
		return prepare(new Subscribe(owner, productId, purchaseResponse));
	}

	public ArticleParse createArticleParse(Article article, boolean isRightBinding) {
		return prepare(new ArticleParse(article, isRightBinding));
	}

	public FolioParse createFolioParse(Folio folio) {
		return prepare(new FolioParse(folio));
	}

	public FolioDownload createFolioDownload(Folio folio) {
		return prepare(new FolioDownload(folio));
	}

	public FolioArchive createFolioArchive(Folio folio) {
		return prepare(new FolioArchive(folio));
	}
}
