package com.dalmera.pet.stub;

import com.sun.net.httpserver.HttpServer;

/** Stand-in for the game's server: the /pet2/api/*.php calls, the notice page and the movie downloads. */
public class GameServer
{
	static void register(HttpServer server)
	{
	}
}
