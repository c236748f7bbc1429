/*
 * Stand-in for the conference back end, for this machine only (it listens on 127.0.0.1): the REST API
 * under /rest_api/, images and files under /files/, web pages under /web/, the abstract book under
 * /file/. It loads seed.json (class path resource /backend/seed.json), keeps in memory what the app
 * sends and computes every answer from that state. Run: java -cp <classes>:<gson.jar>
 * backend.ConferenceServer [port] (default -Dbackend.port or 8765); tests call start(port) and stop().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ConferenceServer {
    private static final String CODE = "32", JSON = "application/json; charset=utf-8";
    private static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("admin:YOUR_PASSWORD".getBytes());
    /** Seed section -> the funzione whose update date moves when the section changes. */
    private static final Map<String, String> FUNZIONE = Map.of("programma", "programma", "relatori", "programma",
            "televoto", "programma", "infoGenerali", "infoGenerali", "infoScientifiche", "infoScientifiche", "meetings", "infoScientifiche");
    private static final int[] PALETTE = {0x1E88E5, 0x43A047, 0xE53935, 0x8E24AA, 0xFB8C00, 0x00897B, 0x6D4C41, 0x3949AB};
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static String base;
    private static JsonObject seed;
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Unordered pair of user ids -> {sender, receiver, "0" pending | "1" connected}. */
    private static final Map<String, String[]> links = new LinkedHashMap<>();
    private static final Map<String, String> notes = new HashMap<>(), devices = new HashMap<>();
    private static final Map<String, Long> dates = new LinkedHashMap<>();
    private static final Map<String, Integer> ratings = new HashMap<>(), votes = new HashMap<>();
    private static final Map<String, JsonArray> answers = new HashMap<>();
    private static final Map<String, byte[]> photos = new HashMap<>();
    private static final Set<String> likes = new HashSet<>();
    private static final List<JsonObject> messages = new ArrayList<>(), notifications = new ArrayList<>(), questions = new ArrayList<>();
    private static int nextUser, nextNotification;

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8765")));
        System.out.println("Conference back-end stand-in listening on " + base);
    }

    public static void start(int port) throws IOException {
        synchronized (LOCK) {
            base = "http://localhost:" + port;
            load();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ConferenceServer::handle);
        server.start();
    }

    public static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Replaces a seed section (e.g. "programma", "infoGenerali") and moves the update date it belongs to. */
    public static void edit(String section, String json) {
        synchronized (LOCK) {
            seed.add(section, JsonParser.parseString(json.replace("{base}", base)));
            if (FUNZIONE.containsKey(section)) touch(FUNZIONE.get(section));
        }
    }

    /** The questions sent to speakers and the survey answers by user: no app screen reads them back. */
    public static String received() {
        synchronized (LOCK) {
            return questions + " " + answers;
        }
    }

    private static void load() throws IOException {
        try (InputStream in = ConferenceServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        for (Map<?, ?> m : List.of(users, links, notes, devices, dates, ratings, votes, answers, photos)) m.clear();
        likes.clear(); messages.clear(); notifications.clear(); questions.clear();
        nextUser = 1; nextNotification = 0;
        for (JsonElement e : seed.getAsJsonArray("utenti")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "id"), u);
            nextUser = Math.max(nextUser, Integer.parseInt(str(u, "id")) + 1);
        }
        for (String f : new String[]{"programma", "infoGenerali", "infoScientifiche"}) dates.put(f, now() / 1000 * 1000);
        for (JsonElement e : seed.getAsJsonArray("avvisi"))
            notify("*", null, "avviso", str(e.getAsJsonObject(), "titolo"), str(e.getAsJsonObject(), "messaggio"));
        for (JsonElement e : seed.getAsJsonArray("contatti")) {
            JsonArray p = e.getAsJsonArray();
            request(p.get(0).getAsString(), p.get(1).getAsString());
            answer(p.get(1).getAsString(), p.get(0).getAsString(), true);
        }
        for (JsonElement e : seed.getAsJsonArray("richieste")) request(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
        for (JsonElement e : seed.getAsJsonArray("like")) likes.add(e.getAsJsonArray().get(0).getAsString() + ">" + e.getAsJsonArray().get(1).getAsString());
        for (JsonElement e : seed.getAsJsonArray("messaggi")) {
            JsonArray p = e.getAsJsonArray();
            message(p.get(0).getAsString(), p.get(1).getAsString(), p.get(2).getAsString());
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        Reply r;
        synchronized (LOCK) {
            try {
                r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("Authorization"),
                        new String(in, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                r = fail("Bad request: " + e);
            }
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static Reply route(String method, String path, String auth, String body) {
        if (path.startsWith("/files/")) return file(path.substring(7).split("/"));
        if (path.startsWith("/file/") && path.endsWith(".pdf")) return pdf("Abstract book", path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("/web/")) {
            JsonElement page = seed.getAsJsonObject("pagine").get(path.split("/")[2]);
            return page == null ? notFound() : new Reply(200, "text/html; charset=utf-8",
                    ("<html><head><meta charset=\"utf-8\"></head><body>" + page.getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/admin/") && method.equals("PUT")) {
            edit(path.substring(7), body);
            return ok(ack(true, "Updated"));
        }
        if (!path.startsWith("/rest_api/")) return notFound();
        if (!AUTH.equals(auth)) return new Reply(401, JSON, ack(false, "Authorization required").toString().getBytes(StandardCharsets.UTF_8));
        String[] p = path.substring(10).split("/", -1);
        Map<String, String> a = new HashMap<>();
        for (int i = 1; i + 1 < p.length; i += 2) a.put(p[i], p[i + 1]);
        String code = a.get("codice"), me = a.get("utente");
        if (code != null && !code.equals(CODE) && !p[0].equals("programmaScientificoNew")) return fail("Unknown event " + code);
        JsonObject b = method.equals("POST") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        String from = str(b, "idAnagraficaMittente"), to = str(b, "idAnagraficaDestinatario"), err;
        switch (method + " " + p[0]) {
            case "GET updateDates": {
                if (seed.has("updateDates")) return ok(seed.get("updateDates"));
                JsonArray arr = new JsonArray();
                dates.forEach((f, t) -> arr.add(obj("funzione", f, "dataUpdate", fmt("yyyy-MM-dd HH:mm:ss", t))));
                return ok(arr);
            }
            case "GET programmaScientificoNew": {
                if (CODE.equals(code)) return ok(programme(seed.getAsJsonArray("programma"), false));
                JsonObject ev = seed.getAsJsonObject("eventiPassati").getAsJsonObject(code);
                return ev == null ? fail("Unknown event " + code) : ok(programme(ev.getAsJsonArray("programma"), true));
            }
            case "GET eventiPassati": {
                JsonArray arr = new JsonArray();
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("eventiPassati").entrySet()) {
                    JsonObject ev = e.getValue().getAsJsonObject();
                    arr.add(obj("titolo", str(ev, "titolo"), "dataInizio", str(ev, "dataInizio"), "dataFine", str(ev, "dataFine"),
                            "link", "http://events.example/rest_api/programmaScientificoNew/codice/" + e.getKey()));
                }
                return ok(arr);
            }
            case "GET speakers": return ok(speakers());
            case "GET login": {
                JsonObject u = find(me);
                if (u == null) return fail("Unknown user: " + me);
                devices.put(str(u, "id"), a.get("mac") + "/" + a.get("pushId"));
                return ok(array(u.deepCopy()));
            }
            case "POST registrazione": {
                String nome = str(b, "nome").trim(), cognome = str(b, "cognome").trim(), email = str(b, "email").trim();
                if (nome.isEmpty() || cognome.isEmpty() || !email.contains("@")) return fail("Name, surname and a valid e-mail are required");
                if (find(email) != null) return fail("This e-mail is already registered");
                JsonObject u = obj("id", String.valueOf(nextUser++), "nome", nome, "cognome", cognome, "email", email, "ruolo", "",
                        "paese", "", "telefono", "", "biografia", "", "mytrip", "", "image", "-");
                users.put(str(u, "id"), u);
                return ok(array(u.deepCopy()));
            }
            case "POST account": {
                JsonObject u = users.get(str(b, "idAnagrafica")), other = find(str(b, "email").trim());
                if (u == null) return ok(ack(false, "Unknown user"));
                if (!str(b, "email").contains("@")) return ok(ack(false, "Please enter a valid e-mail"));
                if (other != null && other != u) return ok(ack(false, "This e-mail belongs to another attendee"));
                for (String k : new String[]{"email", "ruolo", "paese", "telefono", "biografia"}) u.addProperty(k, str(b, k).trim());
                JsonArray img = b.getAsJsonArray("image");
                if (img != null && img.size() > 0 && img.get(0).getAsJsonObject().has("file_data")) {
                    photos.put(str(u, "id"), Base64.getMimeDecoder().decode(str(img.get(0).getAsJsonObject(), "file_data")));
                    u.addProperty("image", base + "/files/foto/" + str(u, "id"));
                }
                return ok(ack(true, "Profile saved"));
            }
            case "GET logout":
                if (!users.containsKey(me)) return fail("Unknown user");
                devices.remove(me);
                return ok(ack(true, "Logged out"));
            case "GET partecipanti": {
                if (!users.containsKey(me)) return fail("Unknown user");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : users.values()) if (!str(u, "id").equals(me)) list.add(participant(u));
                list.sort((x, y) -> (str(x, "cognome") + str(x, "nome")).compareToIgnoreCase(str(y, "cognome") + str(y, "nome")));
                return ok(array(list.toArray(new JsonObject[0])));
            }
            case "GET partecipante": {
                String o = a.get("altro");
                JsonObject u = users.get(o);
                if (!users.containsKey(me) || u == null) return fail("Participant not found");
                String[] l = links.get(pair(me, o));
                String stato = l == null ? "-1" : l[2];
                boolean card = stato.equals("1");
                JsonObject d = obj("id", o, "nome", str(u, "nome"), "cognome", str(u, "cognome"), "ruolo", str(u, "ruolo"),
                        "biografia", str(u, "biografia"), "telefono", card ? str(u, "telefono") : "", "email", card ? str(u, "email") : "",
                        "note", notes.getOrDefault(me + ">" + o, ""), "statoRichiesta", stato, "idMittente", l == null ? "" : l[0]);
                d.addProperty("like", likes.stream().filter(k -> k.endsWith(">" + o)).count());
                d.addProperty("ilike", likes.contains(me + ">" + o) ? 1 : 0);
                return ok(array(d));
            }
            case "GET richiesta":
                err = request(me, a.get("destinatario"));
                return err != null ? fail(err) : ok(ack(true, "Request sent"));
            case "POST rispostaRichiesta":
                err = answer(from, to, str(b, "accetta").equals("1"));
                return ok(ack(err == null, err != null ? err : str(b, "accetta").equals("1") ? "Request accepted" : "Request declined"));
            case "POST like":
                if (!users.containsKey(from) || !users.containsKey(to) || from.equals(to)) return ok(ack(false, "You cannot like this participant"));
                if (str(b, "like").equals("1")) likes.add(from + ">" + to);
                else likes.remove(from + ">" + to);
                return ok(ack(true, str(b, "like").equals("1") ? "Like sent" : "Like removed"));
            case "GET businesscards": {
                me = p[p.length - 1];
                if (!users.containsKey(me)) return fail("Unknown user");
                JsonArray pending = new JsonArray(), confirmed = new JsonArray();
                for (String[] l : links.values()) {
                    if (!l[0].equals(me) && !l[1].equals(me)) continue;
                    (l[2].equals("1") ? confirmed : pending).add(participant(users.get(l[0].equals(me) ? l[1] : l[0])));
                }
                if (pending.size() + confirmed.size() == 0) return ok(new JsonArray());
                JsonObject cards = new JsonObject();
                cards.add("inAttesa", pending);
                cards.add("confermati", confirmed);
                return ok(array(cards));
            }
            case "POST businesscardsElimina": {
                boolean found = links.remove(pair(from, to)) != null;
                return ok(obj("validation", String.valueOf(found), "message", found ? "Business card deleted" : "There is no business card to delete",
                        "httpResponse", found ? "200" : "417"));
            }
            case "GET messaggi": {
                String o = a.get("altro");
                if (!users.containsKey(me) || !users.containsKey(o)) return fail("Participant not found");
                JsonArray arr = new JsonArray();
                for (JsonObject m : messages) {
                    String s = str(m, "da"), r = str(m, "a");
                    if (s.equals(me) && r.equals(o) || s.equals(o) && r.equals(me)) {
                        JsonObject u = users.get(s);
                        arr.add(obj("idMittente", s, "nome", str(u, "nome"), "cognome", str(u, "cognome"), "ruolo", str(u, "ruolo"),
                                "messaggio", str(m, "testo"), "dataOraInvio", str(m, "ora")));
                    }
                }
                return ok(arr);
            }
            case "POST nota": {
                if (!str(b, "note").equals("1")) {
                    err = message(from, to, str(b, "testo"));
                    return ok(ack(err == null, err != null ? err : "Message sent"));
                }
                if (!users.containsKey(from) || !users.containsKey(to)) return ok(ack(false, "Participant not found"));
                if (str(b, "testo").trim().isEmpty()) notes.remove(from + ">" + to);
                else notes.put(from + ">" + to, str(b, "testo"));
                return ok(ack(true, "Note saved"));
            }
            case "GET stelle": {
                String u = a.get("utente"), t = a.get("intervento");
                if (!users.containsKey(u) || talk("idIntervento", t) == null) return fail("Unknown user or talk");
                JsonObject o = new JsonObject();
                o.addProperty("data", ratings.getOrDefault(u + "|" + t, 0));
                return ok(o);
            }
            case "POST stelle": {
                String t = str(b, "idIntervento");
                int voto = b.get("voto").getAsInt();
                if (!users.containsKey(from) || talk("idIntervento", t) == null) return fail("Unknown user or talk");
                if (voto < 1 || voto > 5) return fail("The rating goes from 1 to 5 stars");
                ratings.put(from + "|" + t, voto);
                return ok(ack(true, "Thank you for rating this talk"));
            }
            case "GET survey": return ok(seed.get("survey"));
            case "POST survey": err = survey(b); return ok(ack(err == null, err != null ? err : "Thank you for answering the survey"));
            case "GET infoGenerali": case "GET infoScientifiche": case "GET meetings": case "GET supporters": case "GET partners": case "GET poi":
                return ok(seed.get(p[0]));
            case "GET notifiche": {
                if (!users.containsKey(me)) return fail("Unknown user");
                JsonArray arr = new JsonArray();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    JsonObject n = notifications.get(i).deepCopy();
                    String per = n.remove("per").getAsString();
                    if (per.equals("*") || per.equals(me)) arr.add(n);
                }
                return ok(arr);
            }
            case "GET domande": return ok(polls("idAskQuestion"));
            case "POST domanda": {
                String id = str(b, "idAskQuestion"), u = str(b, "idAnagrafica");
                if (talk("idAskQuestion", id) == null || !users.containsKey(u)) return ok(ack(false, "Questions cannot be sent for this talk"));
                if (str(b, "domanda").trim().isEmpty()) return ok(ack(false, "Please write your question"));
                questions.add(obj("idAskQuestion", id, "idAnagrafica", u, "domanda", str(b, "domanda"), "anonymous", str(b, "anonymous"),
                        "ora", fmt("dd/MM/yyyy HH:mm", now())));
                return ok(ack(true, "Your question has been sent to the speaker"));
            }
            case "GET televoto": {
                if (!a.containsKey("questionario")) return ok(polls("idQuestionario"));
                String q = a.get("questionario");
                if (talk("idQuestionario", q) == null || q.equals("0")) return fail("Unknown poll");
                if (!users.containsKey(me)) return fail("Unknown user");
                int n = Integer.parseInt(a.get("risposta")), options = seed.getAsJsonObject("televoto").has(q) ? seed.getAsJsonObject("televoto").get(q).getAsInt() : 9;
                if (n < 1 || n > options) return fail("Please choose an answer from 1 to " + options);
                if (votes.containsKey(q + "|" + me)) return fail("You have already voted in this poll");
                votes.put(q + "|" + me, n);
                return ok(ack(true, "Vote registered: answer " + n));
            }
            case "GET attestato": {
                if (!users.containsKey(me)) return fail("Unknown user");
                boolean ready = certified(me);
                return ok(obj("url", ready ? base + "/files/attestato/" + me : "",
                        "messaggio", ready ? "Your certificate of attendance is ready." : "Your certificate of attendance is not available yet."));
            }
            default: return notFound();
        }
    }

    private static String request(String from, String to) {
        if (!users.containsKey(from) || !users.containsKey(to)) return "Participant not found";
        if (from.equals(to)) return "You cannot send a request to yourself";
        if (links.containsKey(pair(from, to))) return "A request between you already exists";
        links.put(pair(from, to), new String[]{from, to, "0"});
        notify(to, from, "business card", "Business card request", name(from) + " would like to exchange business cards with you.");
        return null;
    }

    /** me answers the pending request that requester sent to me. */
    private static String answer(String me, String requester, boolean accept) {
        String[] l = links.get(pair(me, requester));
        if (l == null || !l[0].equals(requester) || !l[2].equals("0")) return "There is no pending request from this participant";
        if (!accept) {
            links.remove(pair(me, requester));
            return null;
        }
        l[2] = "1";
        notify(requester, me, "business card", "Business card accepted", name(me) + " accepted your business card request.");
        return null;
    }

    private static String message(String from, String to, String text) {
        String[] l = links.get(pair(from, to));
        if (!users.containsKey(from) || !users.containsKey(to)) return "Participant not found";
        if (l == null || !l[2].equals("1")) return "You can write only to participants who exchanged business cards with you";
        if (text.trim().isEmpty()) return "Please write a message";
        messages.add(obj("da", from, "a", to, "testo", text, "ora", fmt("dd/MM/yyyy HH:mm", now())));
        notify(to, from, "messaggio", "New message from " + name(from), text);
        return null;
    }

    private static String survey(JsonObject b) {
        JsonObject s = seed.getAsJsonArray("survey").get(0).getAsJsonObject();
        String u = str(b, "idAnagrafica");
        if (!str(s, "idSurvey").equals(str(b, "idSurvey")) || !users.containsKey(u)) return "Unknown survey or user";
        if (answers.containsKey(u)) return "You have already answered this survey";
        JsonArray given = b.getAsJsonArray("survey");
        Set<String> done = new HashSet<>();
        for (JsonElement e : given) {
            JsonObject ans = e.getAsJsonObject(), q = null;
            for (JsonElement d : s.getAsJsonArray("domanda")) if (str(d.getAsJsonObject(), "idDomanda").equals(str(ans, "idDomanda"))) q = d.getAsJsonObject();
            if (q == null) return "Unknown question " + str(ans, "idDomanda");
            Set<String> ids = new HashSet<>(), chosen = new HashSet<>();
            for (JsonElement r : q.getAsJsonArray("risposta")) ids.add(str(r.getAsJsonObject(), "idRisposta"));
            String[] picked = str(ans, "idRisposta").split(";");
            Collections.addAll(chosen, picked);
            String type = str(q, "tipologia");
            if (type.equals("1") && !(picked.length == 1 && ids.contains(picked[0])) || type.equals("3") && !(chosen.size() == picked.length && ids.equals(chosen)))
                return "Please answer: " + str(q, "descrizioneDomanda");
            done.add(str(q, "idDomanda"));
        }
        if (done.size() < s.getAsJsonArray("domanda").size()) return "Please answer every question";
        answers.put(u, given);
        return null;
    }

    private static JsonArray programme(JsonArray days, boolean past) {
        JsonArray out = new JsonArray();
        for (JsonElement de : days) {
            JsonObject d = de.getAsJsonObject();
            Map<String, JsonArray> rooms = new LinkedHashMap<>(), slots = new TreeMap<>();
            for (JsonElement se : d.getAsJsonArray("sessioni")) {
                JsonObject s = session(se.getAsJsonObject(), past);
                rooms.computeIfAbsent(str(s, "aula"), k -> new JsonArray()).add(s);
                slots.computeIfAbsent(str(s, "orarioSessione"), k -> new JsonArray()).add(s.deepCopy());
            }
            JsonObject day = obj("dataInizio", str(d, "dataInizio"));
            day.add("aula", groups(rooms, "nome"));
            day.add("orario", groups(slots, "orario"));
            out.add(day);
        }
        return out;
    }

    private static JsonArray groups(Map<String, JsonArray> map, String key) {
        JsonArray arr = new JsonArray();
        map.forEach((k, v) -> {
            JsonObject g = obj(key, k);
            g.add("sessioni", v);
            arr.add(g);
        });
        return arr;
    }

    private static JsonObject session(JsonObject s, boolean past) {
        List<String> mods = ids(s, "moderatori");
        StringBuilder names = new StringBuilder();
        for (String m : mods) names.append(names.length() > 0 ? ", " : "").append(title(m));
        String cat = str(s, "categoria");
        JsonObject o = obj("descrizione", str(s, "descrizione"), "noIntervento", str(s, "noIntervento"), "orarioSessione", str(s, "orarioSessione"),
                "aula", str(s, "aula"), "moderatori", names.toString(), "categoria", cat, "colore", str(s, "colore"));
        if (!cat.isEmpty()) o.addProperty("categoriaImage", base + "/files/img/categoria-" + cat.toLowerCase().replace(' ', '-') + ".png");
        JsonArray talks = new JsonArray();
        for (JsonElement te : s.getAsJsonArray("interventi")) {
            JsonObject t = te.getAsJsonObject(), i = obj("idIntervento", str(t, "idIntervento"), "titolo", str(t, "titolo"), "orario", str(t, "orario"),
                    "idQuestionario", str(t, "idQuestionario", "0"), "idAskQuestion", str(t, "idAskQuestion", "0"));
            if (!past) i.addProperty("abstrac", str(t, "abstrac"));
            JsonArray rel = new JsonArray();
            for (String r : ids(t, "relatori")) rel.add(speaker(r, "idRelatore", past ? null : "0"));
            if (!past) for (String m : mods) rel.add(speaker(m, "idRelatore", "1"));
            i.add("relatore", rel);
            talks.add(i);
        }
        o.add("intervento", talks);
        return o;
    }

    private static JsonObject speaker(String id, String idKey, String moderatore) {
        JsonObject r = seed.getAsJsonObject("relatori").getAsJsonObject(id);
        JsonObject o = obj(idKey, id, "nome", str(r, "nome"), "cognome", str(r, "cognome"), "titolo", str(r, "titolo"),
                "biografia", str(r, "biografia"), "foto", base + "/files/img/relatore-" + id + ".png");
        if (moderatore != null) o.addProperty("moderatore", moderatore);
        return o;
    }

    private static String title(String id) {
        JsonObject r = seed.getAsJsonObject("relatori").getAsJsonObject(id);
        return (str(r, "titolo") + " " + str(r, "nome") + " " + str(r, "cognome")).trim();
    }

    /** Every talk of the current programme, with its day ("data") and room ("aula"). */
    private static List<JsonObject> talks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement d : programme(seed.getAsJsonArray("programma"), false))
            for (JsonElement room : d.getAsJsonObject().getAsJsonArray("aula"))
                for (JsonElement s : room.getAsJsonObject().getAsJsonArray("sessioni"))
                    for (JsonElement t : s.getAsJsonObject().getAsJsonArray("intervento")) {
                        JsonObject o = t.getAsJsonObject();
                        o.addProperty("data", str(d.getAsJsonObject(), "dataInizio"));
                        o.addProperty("aula", str(s.getAsJsonObject(), "aula"));
                        list.add(o);
                    }
        return list;
    }

    private static JsonObject talk(String key, String id) {
        for (JsonObject t : talks()) if (str(t, key).equals(id)) return t;
        return null;
    }

    private static JsonArray speakers() {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonObject t : talks()) {
            t.remove("aula");
            for (JsonElement r : t.getAsJsonArray("relatore")) {
                JsonObject sp = map.computeIfAbsent(str(r.getAsJsonObject(), "idRelatore"), id -> {
                    JsonObject o = speaker(id, "id", null);
                    o.add("intervento", new JsonArray());
                    return o;
                });
                sp.getAsJsonArray("intervento").add(t.deepCopy());
            }
        }
        return array(map.values().toArray(new JsonObject[0]));
    }

    /** Televoto (idQuestionario) or question (idAskQuestion) list: the talks that have one. */
    private static JsonArray polls(String key) {
        JsonArray arr = new JsonArray();
        for (JsonObject t : talks()) {
            if (str(t, key).equals("0")) continue;
            StringBuilder names = new StringBuilder();
            for (JsonElement r : t.getAsJsonArray("relatore"))
                if (str(r.getAsJsonObject(), "moderatore").equals("0"))
                    names.append(names.length() > 0 ? ", " : "").append(str(r.getAsJsonObject(), "nome")).append(' ').append(str(r.getAsJsonObject(), "cognome"));
            arr.add(obj("id", str(t, key), "intervento", str(t, "titolo"), "dataOra", str(t, "data") + " " + str(t, "orario"),
                    "relatore", names.toString(), "aula", str(t, "aula")));
        }
        return arr;
    }

    private static Reply file(String[] p) {
        switch (p[0]) {
            case "img": return new Reply(200, "image/png", png(p[p.length - 1]));
            case "foto": return photos.containsKey(p[1]) ? new Reply(200, "image/jpeg", photos.get(p[1])) : notFound();
            case "attestato": return users.containsKey(p[1]) && certified(p[1]) ? pdf("Certificate of attendance", name(p[1])) : notFound();
            case "doc": return pdf(p[1].replace(".pdf", ""), "");
            default: return notFound();
        }
    }

    private static byte[] png(String name) {
        int rgb = PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)], size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static Reply pdf(String title, String line) {
        String text = "BT /F1 24 Tf 72 760 Td (" + esc(title) + ") Tj 0 -40 Td (" + esc(line) + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Reply(200, "application/pdf", sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String esc(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void notify(String to, String from, String tipologia, String titolo, String testo) {
        long now = now();
        JsonObject n = obj("id", String.valueOf(++nextNotification), "titolo", titolo, "messaggio", testo, "dataInvio", fmt("dd/MM/yyyy", now),
                "oraInvio", fmt("HH:mm", now), "tipologia", tipologia, "per", to);
        if (from != null) n.addProperty("idMittente", from);
        notifications.add(n);
    }

    private static void touch(String funzione) {
        dates.put(funzione, Math.max(now() / 1000 * 1000, dates.get(funzione)) + 1000);
    }

    private static boolean certified(String id) {
        for (JsonElement e : seed.getAsJsonArray("attestati")) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static JsonObject find(String idOrEmail) {
        for (JsonObject u : users.values())
            if (str(u, "id").equals(idOrEmail) || str(u, "email").equalsIgnoreCase(idOrEmail)) return u;
        return null;
    }

    private static JsonObject participant(JsonObject u) {
        return obj("id", str(u, "id"), "nome", str(u, "nome"), "cognome", str(u, "cognome"), "ruolo", str(u, "ruolo"),
                "image", str(u, "image").equals("-") ? "" : str(u, "image"));
    }

    private static String name(String id) {
        return str(users.get(id), "nome") + " " + str(users.get(id), "cognome");
    }

    private static String pair(String x, String y) {
        return x.compareTo(y) < 0 ? x + "|" + y : y + "|" + x;
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    private static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    private static String str(JsonObject o, String key, String def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonArray array(JsonObject... items) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : items) arr.add(o);
        return arr;
    }

    private static JsonObject ack(boolean validation, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("validation", validation);
        o.addProperty("message", message);
        return o;
    }

    /** Wall-clock time through Date, which a Robolectric sandbox does not redirect to its fake clock. */
    private static long now() {
        return new Date().getTime();
    }

    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static Reply ok(JsonElement json) {
        return new Reply(200, JSON, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply fail(String message) {
        return new Reply(417, JSON, ack(false, message).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }
}
