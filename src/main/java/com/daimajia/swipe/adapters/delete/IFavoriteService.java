/*
 * Package-private service for deleting a favourite by id and topic id and for listing favourites,
 * either by id or through getFavListFromDB by user id.
 */
package com.daimajia.swipe.adapters.delete;

import com.alrara.bean.ResultData;
import com.alrara.service.IService;

import java.util.List;

interface IFavoriteService extends IService {

	ResultData<?> deleteFav(String id, String topicId) throws Exception;

	ResultData<List<?>> getFavList(String id) throws Exception;

	ResultData<List<?>> getFavListFromDB(String userId) throws Exception;
}
