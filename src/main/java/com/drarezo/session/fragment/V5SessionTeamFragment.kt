/*
 * Team variant of the session list fragment. It reports aidType 1 to V5SessionFragment and, once
 * its view exists, registers two MIMClient listeners that refresh the shared session list through
 * SessionManager.
 */
package com.drarezo.session.fragment

import android.os.Bundle
import android.view.View
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.TeamListener
import com.drarezo.im.api.listener.TeamLoadedListener
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.session.bean.V5SessionBean

class V5SessionTeamFragment : V5SessionFragment() {

    override val aidType: Int
        get() = 1

    /**
     * Registration happens here rather than in onCreate because viewLifecycleOwner is available
     * only after the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are bound to the view's lifecycle, not the fragment's. The list is refreshed
        // once the team data has loaded.
        MIMClient.listener(object : TeamLoadedListener {
            override fun success(teams: List<TeamInfo>?) {
                //在V5群接口加载完毕通知界面刷新
                SessionManager.get().notifyChanged()
            }
        }).lifecycle(viewLifecycleOwner.lifecycle).register()

        MIMClient.listener(object : TeamListener {
            // Null team events are ignored. Otherwise the session matching team_id is renamed in
            // V5SessionBean before the change is announced, so the refresh shows the new name.
            override fun infoChange(team: TeamInfo?) {
                if (team != null) {
                    V5SessionBean.instance.updateSessionNameBySid(team.team_id, team.name)
                    SessionManager.get().notifyChanged()
                }
            }
        }).lifecycle(viewLifecycleOwner.lifecycle).register()
    }
}
