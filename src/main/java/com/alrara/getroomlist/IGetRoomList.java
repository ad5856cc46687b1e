/*
 * Service contract for loading one house's rooms as a JsonData reply.
 */
package com.alrara.getroomlist;

import com.alrara.api.json.JsonData;
import com.alrara.service.IService;

public interface IGetRoomList extends IService{
	JsonData<?> getRoomList(String houseid)throws Exception;
}
