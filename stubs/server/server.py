#!/usr/bin/env python3
"""Stand-in for the servers the app names, which can't be had here: the promo feeds
(catalog.example, moreapps.example) and the GIF hosts (www.gifhost.example,
www.gifsource.example). Serves the static files under www/ over HTTPS on 127.0.0.1:443 with
the self-signed certificate that start.sh makes; the hosts file beside it maps the four names
to this machine.
"""
import functools
import http.server
import os
import ssl

here = os.path.dirname(os.path.abspath(__file__))
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=os.path.join(here, "www"))
server = http.server.ThreadingHTTPServer(("127.0.0.1", 443), handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(os.path.join(here, "tls", "cert.pem"), os.path.join(here, "tls", "key.pem"))
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
