/*
 * Declares the remote contract for user records: filtered listing, lookup by id, save, update and
 * delete, plus per-project room rows for a user.
 */
package com.taldabex.basis.user.api.service;

import com.taldabex.basis.user.api.model.User;

import java.util.List;
import java.util.Map;

public interface IRUserService {

    public List<Map<String, Object>> getUserRoomsByProjectId(Long projectId, Long userId);
    
    public List<User> list( Map<String, Object> params);


    public  User get(Long id);


    public int save(User user);


    public int update(User user);


    public int delete(Long id);
}
