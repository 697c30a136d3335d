package com.drarezo.todo

import android.content.Context
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.session.chat.V5ChatActivity

/**
 * Opens the chat of a session from the todo list.
 */
object MessageActivity {
    /** the chat of team's session (its team id is the session id), titled with its name */
    @JvmStatic
    fun start(context: Context, team: TeamInfo) {
        V5ChatActivity.intent(context)
            .sid(team.team_id)
            .name(team.name)
            .start()
    }
}
