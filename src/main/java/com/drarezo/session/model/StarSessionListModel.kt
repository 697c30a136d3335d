/*
 * Builds a list of IMSession entries from a TeamInfo list and from contact-group members, and
 * publishes it through liveData as ModelReturnInfo. refreshData zips a remote team list with a
 * contact-group request, and each source has a fallback on error. Every team and every contact
 * user map becomes a placeholder session. Any placeholder whose sid has a session stored in
 * SessionManager is replaced by that stored session, and the stored sessions are put first. The
 * combining runs on the io scheduler, while the START, SUCCESS and FAILED states are set on the
 * main thread.
 */
package com.drarezo.session.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.TeamInfo
import com.branoro.ConnectApplication
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.glide.McUri
import com.branoro.model.ContactGroup
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class StarSessionListModel : ViewModel() {
    /**
     * Created on the first read of liveData; refreshData writes to it without that check, so
     * observers must read liveData first.
     */
    private lateinit var mutableLiveData: MutableLiveData<ModelReturnInfo<List<IMSession>>>
    val liveData: LiveData<ModelReturnInfo<List<IMSession>>>
        get() {
            if (!::mutableLiveData.isInitialized) {
                mutableLiveData = MutableLiveData<ModelReturnInfo<List<IMSession>>>()
            }
            return mutableLiveData
        }

    override fun onCleared() {
        super.onCleared()
    }

    fun refreshData() {
        val app = ConnectApplication.getInstance()
        val groupManager = GroupManager.get()
        Observable
            .zip(
                groupManager.remoteCategoryGroupList.onErrorReturn {
                    ArrayList<TeamInfo>(GroupManager.get().localCategoryGroupList)
                },
                Organization.getInstance(app)
                    .getListContactsGroup(OrgRequestHeaderBuilder.max())
                    .onErrorReturn { Result<List<ContactGroup>>() },
                BiFunction<List<TeamInfo>, Result<List<ContactGroup>>, List<IMSession>> { groupList, contactGroupRes ->
                    val selfUid = app.lastUid
                    // Collects every placeholder sid, so that one queryBySids call can find all
                    // the stored sessions.
                    val sidList = ArrayList<String>()
                    val groupSessions = ArrayList<IMSession>()
                    if (groupList.isNotEmpty()) {
                        for (t in groupList) {
                            sidList.add(t.team_id)
                            val session = IMSession()
                            session.sid = t.team_id
                            val team = GroupManager.get().getTeam(t.team_id)
                            // A null team makes the !! throw inside the zip function, which ends
                            // the stream in the error callback with LOAD_DATA_FAILED.
                            session.icon = McUri.toGroupUri(team!!).toString()
                            session.flags = if (t.business_type == 10) 1 else 0
                            session.last = 0L
                            session.serviceNo = ""
                            session.groupId = t.team_id
                            session.isShown = true
                            session.uid = t.team_id
                            session.name = t.name
                            session.extra = "create"
                            session.unread = 0
                            groupSessions.add(session)
                        }
                    }
                    // A one-pass block: break@adjust skips the database fallback when the remote
                    // result succeeded with non-empty data.
                    adjust@do {
                        if (contactGroupRes.isSuccess) {
                            val data = contactGroupRes.data
                            if (data != null && data.isNotEmpty()) {
                                break@adjust
                            }
                        }
                        val contactGroupDao =
                            OrgDaoFactory.getContactGroupDao(app).queryForAll()
                        if (contactGroupDao != null) {
                            for (group in contactGroupDao) {
                                if (group != null) {
                                    group.contactUserMaps =
                                        OrgDaoFactory.getContactUserMapDao(app)
                                            .query(group.id)
                                    val maps = group.contactUserMaps
                                    // Each group with user maps overwrites data with a one-element
                                    // list, so only the last such group is kept; for groups A (2
                                    // maps), B (0), C (1) the data becomes [C].
                                    if (maps != null && maps.isNotEmpty()) {
                                        val groups = ArrayList<ContactGroup>()
                                        groups.add(group)
                                        contactGroupRes.data = groups
                                        // The code is set to 0 together with the fallback data.
                                        contactGroupRes.code = 0
                                    }
                                }
                            }
                        }
                    } while (false)
                    // Each contact user map becomes a session whose sid comes from
                    // createUniqueSid, applied to the chat sid for that uid and this user plus
                    // both app keys.
                    if (contactGroupRes.isSuccess) {
                        val contactGroups = contactGroupRes.data
                        if (contactGroups != null && contactGroups.isNotEmpty()) {
                            for (contactGroup in contactGroupRes.data) {
                                val maps = contactGroup.contactUserMaps
                                if (maps == null || maps.isEmpty()) {
                                    continue
                                }
                                for (map in contactGroup.contactUserMaps) {
                                    val s =
                                        SidManager.get().getChatSid(map.uid, selfUid)
                                    val sid = SidManager.get().createUniqueSid(
                                        s,
                                        MIMClient.getAppKey(),
                                        map.appKey
                                    )
                                    sidList.add(sid)
                                    val session = IMSession()
                                    session.sid = sid
                                    session.uid = map.uid
                                    session.appkey = map.appKey
                                    groupSessions.add(session)
                                }
                            }
                        }
                    }
                    if (sidList.size > 0) {
                        val sessions = SessionManager.get().queryBySids(sidList)
                        if (sessions != null) {
                            // For each stored session, every placeholder with the same sid is
                            // removed, which costs stored × placeholder comparisons.
                            for (session in sessions) {
                                val iterator = groupSessions.iterator()
                                while (iterator.hasNext()) {
                                    val groupSession = iterator.next()
                                    if (TextUtils.equals(session.sid, groupSession.sid)) {
                                        iterator.remove()
                                    }
                                }
                            }
                            // Stored sessions go to the front and the unmatched placeholders keep
                            // their order; with placeholders [t1, t2, c1] and stored [t2] the
                            // result is [t2, t1, c1].
                            groupSessions.addAll(0, sessions)
                        }
                    }
                    groupSessions
                })
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_START)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_SUCCESS, it)
            }, {
                // Any error left in the zip, such as one thrown by the database or by queryBySids,
                // ends here with no data.
                mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_FAILED)
            })
    }
}
