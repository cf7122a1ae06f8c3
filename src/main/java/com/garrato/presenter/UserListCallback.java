/*
 * Handles each page of a following-list load. It first has the presenter send its empty notice,
 * message 0 to the handler. Then, if the shared check passes and a user list is present, it stores
 * the reply as the paging state, appends the users and refreshes the view. Errors show the
 * server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

class UserListCallback extends ResultCallback<UserListP>{
	final UserListPresenter presenter;
	
	UserListCallback(UserListPresenter userListPresenter) {
		presenter = userListPresenter;
	}
	
	@Override
	public void onResult(UserListP userList) {
		presenter.notifyEmpty();
		if (!presenter.checkCallbackData(userList, true)) {
			return;
		}
		
		if (userList.getError() == userList.ErrorNone) {
			
			// A null users list returns here, so the paging state from the previous reply stays in
			// place.
			if (userList.getUsers() == null) {
				return;
			}
			
			presenter.userList = userList;
			if(userList.getUsers() != null){
				presenter.users.addAll(userList.getUsers());
			}
			presenter.view.refreshUsers();
		} else {
			presenter.view.showToast(userList.getError_reason());
		}
	}
}
