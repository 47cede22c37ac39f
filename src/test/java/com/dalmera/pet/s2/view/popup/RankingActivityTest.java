/*
 * Checks the ranking popup against the game server. Once the stage has reported the pet's level,
 * the popup shows the player's rank and user id and fills the top list. A tap on the list's last
 * row makes one more ranking request.
 */
package com.dalmera.pet.s2.view.popup;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.view.Day;
import com.dalmera.pet.s2.view.StageActivity;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.stub.GameServer;
import com.priterix.util.R;

import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest extends Day
{
	@Test
	public void showsMyRankAndTheTopListFromTheServer() throws Exception
	{
		// the stage reports the pet's level; the ranking reads it back
		UserData.setUserIdx(app, 9001);
		// The level and user id are set before the stage starts, so its status report carries
		// them.
		LevelData.addExp(app, 57330);
		// Marks the stage help as seen before the stage opens.
		HowToPlayData.appendMsg(app, "stage");
		int before = GameServer.calls().size();
		start(StageActivity.class, screen(StageActivity.class));
		// Skips the calls made before this stage launch, so only its own status.php report ends
		// the wait.
		waitUntil(() -> GameServer.calls().stream().skip(before).collect(Collectors.toList()).contains("status.php"));

		RankingActivity ranking = start(RankingActivity.class, screen(RankingActivity.class));
		TextView myRank = (TextView) ranking.findViewById(R.id.txtMyRank);
		waitUntil(() -> myRank.getText().length() > 0);
		assertEquals(ranking.getString(R.string.msg_53) + "1", myRank.getText().toString());
		assertEquals("(User ID : 9001)", ((TextView) ranking.findViewById(R.id.txtUserNo)).getText().toString());

		ListView list = (ListView) ranking.findViewById(R.id.list);
		waitUntil(() -> list.getCount() > 1);
		// The top rows read "[ rank ]  user no : id (levelLV)", with the level taken from
		// LevelData.
		assertEquals("[ 1 ]  user no : 9001 (" + LevelData.getLevel(app) + "LV)", list.getItemAtPosition(0));

		// the last row asks for more
		int calls = Collections.frequency(GameServer.calls(), "ranking.php");
		int more = list.getCount() - 1;
		list.performItemClick(null, more, list.getItemIdAtPosition(more));
		waitUntil(() -> Collections.frequency(GameServer.calls(), "ranking.php") > calls);
		assertEquals(calls + 1, Collections.frequency(GameServer.calls(), "ranking.php"));
	}
}
