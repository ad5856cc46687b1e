/*
 * Deletes a favourite as a SafeAsyncTask: callers set the ids through the chained with methods,
 * then run forwards them to the injected service's deleteFav and returns its ResultData. The class
 * is abstract, so callers work through a subclass.
 */
package com.daimajia.swipe.adapters.delete;

import com.google.inject.Inject;
import com.alrara.bean.ResultData;
import com.alrara.utils.SafeAsyncTask;

public abstract class DeleteFavouritesInteractor extends
		SafeAsyncTask<Object, Object, ResultData<?>> {

	private String id;
	private String topicid;

	/**
	 * Filled by Guice field injection; an instance that was never injected still holds null here
	 * when run executes.
	 */
	@Inject
	private IFavoriteService favoriteService;

	@Override
	protected ResultData<?> run(Object... input) throws Exception {
		return favoriteService.deleteFav(id, topicid);
	}

	public DeleteFavouritesInteractor withId(String id) {
		this.id = id;
		return this;
	}

	public DeleteFavouritesInteractor withTopicId(String topicid) {
		this.topicid = topicid;
		return this;
	}

	@Override
	public void onFailure(Exception e) {

	}

}
