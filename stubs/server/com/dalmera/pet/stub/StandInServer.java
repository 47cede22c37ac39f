package com.dalmera.pet.stub;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the program calls: one HTTP server on 127.0.0.1:80 (stubs/hosts maps every host the
 * code names there) serving the game's calls (GameServer) and the TTP shop's calls (ShopServer).
 */
public class StandInServer
{
	private static HttpServer server;

	public static synchronized void start() throws Exception
	{
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		GameServer.register(server);
		ShopServer.register(server);
		server.start();
	}
}
