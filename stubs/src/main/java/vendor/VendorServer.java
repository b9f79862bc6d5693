// Stand-in for the vendor's online validation server (not the real one). It is a licence server, so it always
// refuses: Validate.aspx answers "0,<n>" (an invalid key, n a running install-event number), GetTrialLicenseKey.aspx
// answers code 0 with an empty key and licence, ConfirmInstallation.aspx answers "1". It listens on 127.0.0.1 at the
// port of its argument, prints each request it gets (path and query) and keeps it in received.
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VendorServer {
	public List<String> received = Collections.synchronizedList( new ArrayList<String>() );
	private HttpServer server;
	private int nInstallEvent = 0;

	public VendorServer( int nPort ) throws IOException {
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", nPort ), 0 );
		server.createContext( "/", new HttpHandler() {
			public void handle( HttpExchange exchange ) throws IOException {
				answer( exchange );
			}
		} );
		server.start();
	}

	public int getPort() { return server.getAddress().getPort(); }

	public void stop() { server.stop( 0 ); }

	private void answer( HttpExchange exchange ) throws IOException {
		// the code writes a double slash, so the path is read from the whole request target
		String sRequest = exchange.getRequestURI().toString();
		System.out.println( sRequest );
		received.add( sRequest );
		String sAnswer = null;
		if ( sRequest.startsWith( "//OnlineValidation/Validate.aspx?" ) )
			sAnswer = "0," + ++nInstallEvent;
		else if ( sRequest.startsWith( "//OnlineValidation/GetTrialLicenseKey.aspx?" ) )
			sAnswer = "0~`~`";
		else if ( sRequest.startsWith( "//OnlineValidation/ConfirmInstallation.aspx?" ) )
			sAnswer = "1";
		byte[] arrAnswer = ( sAnswer == null ? "" : sAnswer + "\r\n" ).getBytes( "UTF-8" );
		exchange.getResponseHeaders().set( "Content-Type", "text/plain" );
		exchange.sendResponseHeaders( sAnswer == null ? 404 : 200, arrAnswer.length );
		exchange.getResponseBody().write( arrAnswer );
		exchange.close();
	}

	public static void main( String[] args ) throws IOException {
		new VendorServer( Integer.parseInt( args[0] ) );
	}
}
