// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): the groups known to this device and members' nicknames in them.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public final class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();
    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, String> nicks = new HashMap<>();

    private TeamDataCache() {}

    public static TeamDataCache getInstance() { return INSTANCE; }

    public synchronized void addOrUpdateTeam(Team team) { teams.put(team.getId(), team); }

    public synchronized void setTeamNick(String teamId, String account, String nick) { nicks.put(teamId + "/" + account, nick); }

    public synchronized Team getTeamById(String teamId) { return teams.get(teamId); }

    public synchronized String getTeamNick(String teamId, String account) { return nicks.get(teamId + "/" + account); }
}
