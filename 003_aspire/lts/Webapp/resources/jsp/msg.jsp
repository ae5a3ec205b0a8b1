<%@ page contentType="text/html; charset=UTF-8" %>
<%!
	/** The message comes from the query string, so it is escaped before it is written. */
	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<html>
<head><title>Local Test Service</title></head>
<body>
<h1>Local Test Service</h1>
<p><%= escape(request.getParameter("msg")) %></p>
<p><a href="javascript:history.back()">Return to upload page</a>.</p>
</body>
</html>
