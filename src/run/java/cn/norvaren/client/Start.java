package cn.norvaren.client;

import cn.norvaren.stub.StandInServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in its host, Robolectric, with the stand-in server running (see README):
 * `mvn -q test-compile exec:exec`. What shows is printed, and a PNG of each screen is saved in
 * target/screens/.
 */
public class Start {
	public static void main(String[] args) throws Exception {
		StandInServer.start();
		Result result = JUnitCore.runClasses(StartRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
