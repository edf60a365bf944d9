// STAND-IN for the app's webservice; see README.md, "Stand-ins".
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the app's webservice, which can't be had here. A small HTTP server on this machine
 * that answers every request the app makes, computed from the data file (stubs/webservice/data.json):
 * films, cinemas, session templates (days from today and times), promotions and highlights.
 * It filters by status, city, film and date, groups sessions by cinema and type, sorts cinemas by
 * distance from the given coordinates, and records the push tokens it is sent.
 *
 * Run: java -cp ... stub.WebserviceStub PORT [DATA_FILE]
 */
public class WebserviceStub {

    private static final ZoneId FUSO = ZoneId.of("America/Sao_Paulo");
    private static final Locale PT_BR = new Locale("pt", "BR");

    /** Every "Token|Dispositivo" pair posted to insert_user.php, in arrival order. */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    private final JSONObject dados;
    private HttpServer server;

    public WebserviceStub(File arquivo) throws IOException, JSONException {
        dados = new JSONObject(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        File arquivo = new File(args.length > 1 ? args[1] : "stubs/webservice/data.json");
        WebserviceStub stub = new WebserviceStub(arquivo);
        stub.start(Integer.parseInt(args[0]));
        System.out.println("webservice stand-in at " + stub.url());
    }

    /** Starts serving on 127.0.0.1; port 0 picks a free one. */
    public void start(int porta) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/", this::atende);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void atende(HttpExchange ex) throws IOException {
        String corpo;
        int status = 200;
        try {
            Map<String, String> q = parametros(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(parametros(new String(leTudo(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            corpo = responde(ex.getRequestURI().getPath(), q);
            if (corpo == null) {
                status = 404;
                corpo = "not found";
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
            corpo = e.toString();
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String responde(String caminho, Map<String, String> q) throws JSONException {
        switch (caminho) {
            case "/webservice/home/v25/carga_inicial.php":
                return cargaInicial(coordenada(q, "latitude"), coordenada(q, "longitude")).toString();
            case "/webservice/home/v25/destaques_lista.php":
                return destaquesLista(Integer.parseInt(q.get("status")), q.get("cidade")).toString();
            case "/webservice/filme/v25/datas_por_filme.php":
                return datasPorFilme(Integer.parseInt(q.get("cod_filme")), q.get("cidade")).toString();
            case "/webservice/filme/v26/programacao_por_filme.php":
                return programacaoPorFilme(Integer.parseInt(q.get("cod_filme")), q.get("data"),
                        coordenada(q, "latitude"), coordenada(q, "longitude")).toString();
            case "/webservice/cinema/v25/programacao_por_cinema.php":
                return programacaoPorCinema(Integer.parseInt(q.get("cod_cinema"))).toString();
            case "/restrito/fcm/insert_user.php":
                tokens.add(q.get("Token") + "|" + q.get("Dispositivo"));
                System.out.println("token recebido: " + q.get("Token") + " (" + q.get("Dispositivo") + ")");
                return "{\"OK\":1}";
            default:
                return null;
        }
    }

    // ---- the answers ----

    private JSONObject cargaInicial(double lat, double lon) throws JSONException {
        JSONObject carga = new JSONObject();
        JSONArray filmes = new JSONArray();
        JSONArray status = new JSONArray();
        for (JSONObject f : lista("FILMES")) {
            JSONObject linha = new JSONObject(f.toString());
            linha.remove("STATUS");
            filmes.put(linha);
            JSONArray st = f.getJSONArray("STATUS");
            for (int i = 0; i < st.length(); i++) {
                status.put(new JSONObject().put("STATUS", st.getInt(i)).put("COD_FILME", f.getInt("CODIGO")));
            }
        }
        JSONArray cinemas = new JSONArray();
        List<JSONObject> porDistancia = cinemasPorDistancia(lista("CINEMAS"), lat, lon);
        for (int i = 0; i < porDistancia.size(); i++) {
            JSONObject linha = new JSONObject(porDistancia.get(i).toString());
            linha.put("DISTANCIA", distanciaTexto(porDistancia.get(i), lat, lon));
            linha.put("POSICAO", i + 1);
            cinemas.put(linha);
        }
        carga.put("FILMES", filmes);
        carga.put("CINEMAS", cinemas);
        carga.put("STATUS_FILMES", status);
        for (String tabela : new String[]{"PROMOCOES", "DESTAQUES_HOME", "DESTAQUES_HOME_SALAS_ESPECIAIS", "SALAS_ESPECIAIS"}) {
            carga.put(tabela, dados.getJSONArray(tabela));
        }
        return carga;
    }

    /** Films with the status (0: any) that have sessions in the city from today on. */
    private JSONArray destaquesLista(int status, String cidade) throws JSONException {
        JSONArray resposta = new JSONArray();
        for (JSONObject f : lista("FILMES")) {
            JSONArray st = f.getJSONArray("STATUS");
            int achado = -1;
            for (int i = 0; i < st.length(); i++) {
                if (status == 0 || st.getInt(i) == status) {
                    achado = st.getInt(i);
                    break;
                }
            }
            if (achado < 0 || sessoes(f.getInt("CODIGO"), cidade, null).isEmpty()) {
                continue;
            }
            resposta.put(new JSONObject().put("COD_FILME", f.getInt("CODIGO"))
                    .put("IMAGEM", f.getString("CARTAZ")).put("STATUS_STRING", rotuloStatus(achado)));
        }
        return resposta;
    }

    /** The days with sessions of the film in the city, in order. */
    private JSONArray datasPorFilme(int codFilme, String cidade) throws JSONException {
        List<LocalDate> dias = new ArrayList<>();
        for (Sessao s : sessoes(codFilme, cidade, null)) {
            if (!dias.contains(s.dia)) dias.add(s.dia);
        }
        Collections.sort(dias);
        JSONArray resposta = new JSONArray();
        for (LocalDate dia : dias) {
            String semana = dia.getDayOfWeek().getDisplayName(TextStyle.SHORT, PT_BR);
            resposta.put(new JSONObject()
                    .put("DATA_FORMATADA", semana + " " + dia.format(DateTimeFormatter.ofPattern("dd/MM")))
                    .put("DATA_COMPLETA", dia.toString()));
        }
        return resposta;
    }

    /** The film's sessions on that day, by cinema (nearest first) and session type. */
    private JSONArray programacaoPorFilme(int codFilme, String data, double lat, double lon) throws JSONException {
        Map<Integer, Map<String, List<Sessao>>> porCinema = new HashMap<>();
        for (Sessao s : sessoes(codFilme, null, LocalDate.parse(data))) {
            porCinema.computeIfAbsent(s.cinema.getInt("CODIGO_CLAQUETE"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(s.tipoComLegenda(), k -> new ArrayList<>()).add(s);
        }
        JSONArray resposta = new JSONArray();
        for (JSONObject cinema : cinemasPorDistancia(lista("CINEMAS"), lat, lon)) {
            Map<String, List<Sessao>> tipos = porCinema.get(cinema.getInt("CODIGO_CLAQUETE"));
            if (tipos == null) continue;
            JSONArray tiposJson = new JSONArray();
            for (Map.Entry<String, List<Sessao>> tipo : tipos.entrySet()) {
                List<Sessao> lista = tipo.getValue();
                lista.sort(Comparator.comparing(s -> s.hora));
                JSONArray horas = new JSONArray(), links = new JSONArray(), salas = new JSONArray();
                for (Sessao s : lista) {
                    horas.put(s.hora);
                    links.put(s.link());
                    salas.put("" + s.sala);
                }
                JSONObject sessoes = new JSONObject().put("DATA_HORA", horas).put("LINK_SESSAO", links).put("SALAS", salas);
                tiposJson.put(new JSONObject().put("TIPO_SESSAO", tipo.getKey()).put("SESSOES", new JSONArray().put(sessoes)));
            }
            resposta.put(new JSONObject().put("NOME", cinema.getString("NOME"))
                    .put("COD_CINEMA", "" + cinema.getInt("CODIGO_CLAQUETE"))
                    .put("DISTANCIA", distanciaTexto(cinema, lat, lon)).put("TIPOSESSAO", tiposJson));
        }
        return resposta;
    }

    /** Every session of the cinema from today on, as rows of PROGRAMACAO_POR_CINEMA. */
    private JSONArray programacaoPorCinema(int codCinema) throws JSONException {
        List<JSONObject> filmes = lista("FILMES");
        JSONArray resposta = new JSONArray();
        for (Sessao s : sessoes(0, null, null)) {
            if (s.cinema.getInt("CODIGO_CLAQUETE") != codCinema) continue;
            JSONObject filme = filme(s.codFilme);
            resposta.put(new JSONObject().put("NOME", s.cinema.getString("NOME")).put("NOME_FILME", filme.getString("NOME"))
                    .put("COD_CINEMA", codCinema).put("COD_FILME", s.codFilme)
                    .put("TIPO_LEGENDA", s.legenda).put("TIPO_SESSAO", s.tipo)
                    .put("DATA_HORA", s.dia + " " + s.hora + ":00").put("LINK_SESSAO", "https://checkout.cinema-app.example/sessao/" + s.link())
                    .put("LATITUDE", s.cinema.getDouble("LATITUDE")).put("LONGITUDE", s.cinema.getDouble("LONGITUDE"))
                    .put("SALA", s.sala).put("CARTAZ", filme.getString("CARTAZ")).put("POSICAO", filmes.indexOf(filme) + 1));
        }
        return resposta;
    }

    // ---- the data ----

    /** One session, its day computed from today in the cinemas' time zone. */
    private static class Sessao {
        JSONObject cinema;
        int codFilme, sala;
        String tipo, legenda, hora;
        LocalDate dia;

        String tipoComLegenda() {
            String rotulo = legenda.startsWith("SA_") ? "SESSAO AZUL " : "";
            switch (legenda.replace("SA_", "")) {
                case "L": return tipo + " " + rotulo + "LEG";
                case "D": return tipo + " " + rotulo + "DUB";
                default: return tipo + " " + rotulo + "NAC";
            }
        }

        String link() {
            return cinema.optInt("CODIGO_CLAQUETE") + "-" + codFilme + "-" + dia.toString().replace("-", "") + hora.replace(":", "");
        }
    }

    /** Sessions of the film (0: any), in the city (null: any), on the day (null: from today on). */
    private List<Sessao> sessoes(int codFilme, String cidade, LocalDate dia) throws JSONException {
        LocalDate hoje = LocalDate.now(FUSO);
        List<Sessao> resposta = new ArrayList<>();
        for (JSONObject t : lista("SESSOES")) {
            JSONObject cinema = null;
            for (JSONObject c : lista("CINEMAS")) {
                if (c.getInt("CODIGO_CLAQUETE") == t.getInt("COD_CINEMA")) cinema = c;
            }
            if ((codFilme != 0 && t.getInt("COD_FILME") != codFilme)
                    || (cidade != null && !cinema.getString("CIDADE").equalsIgnoreCase(cidade.trim()))) {
                continue;
            }
            JSONArray dias = t.getJSONArray("DIAS");
            JSONArray horas = t.getJSONArray("HORARIOS");
            for (int d = 0; d < dias.length(); d++) {
                LocalDate diaSessao = hoje.plusDays(dias.getInt(d));
                if (dia != null && !dia.equals(diaSessao)) continue;
                for (int h = 0; h < horas.length(); h++) {
                    Sessao s = new Sessao();
                    s.cinema = cinema;
                    s.codFilme = t.getInt("COD_FILME");
                    s.sala = t.getInt("SALA");
                    s.tipo = t.getString("TIPO_SESSAO");
                    s.legenda = t.getString("TIPO_LEGENDA");
                    s.hora = horas.getString(h);
                    s.dia = diaSessao;
                    resposta.add(s);
                }
            }
        }
        return resposta;
    }

    private JSONObject filme(int codigo) throws JSONException {
        for (JSONObject f : lista("FILMES")) {
            if (f.getInt("CODIGO") == codigo) return f;
        }
        throw new IllegalArgumentException("filme " + codigo);
    }

    private List<JSONObject> lista(String tabela) throws JSONException {
        JSONArray a = dados.getJSONArray(tabela);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static String rotuloStatus(int status) {
        switch (status) {
            case 1: return "Estréias";
            case 2: return "Relançamentos";
            case 3: return "Pré-estreias";
            case 4: return "Em Cartaz";
            default: return "Pré-Venda";
        }
    }

    // ---- distances ----

    /** Without a location (0.0, 0.0) the data file's order stays. */
    private static List<JSONObject> cinemasPorDistancia(List<JSONObject> cinemas, double lat, double lon) {
        List<JSONObject> l = new ArrayList<>(cinemas);
        if (lat != 0 || lon != 0) {
            l.sort(Comparator.comparingDouble(c -> km(c, lat, lon)));
        }
        return l;
    }

    private static String distanciaTexto(JSONObject cinema, double lat, double lon) {
        return (lat == 0 && lon == 0) ? "" : String.format(PT_BR, "%.1f km", km(cinema, lat, lon));
    }

    private static double km(JSONObject c, double lat, double lon) {
        double lat2 = c.optDouble("LATITUDE"), lon2 = c.optDouble("LONGITUDE");
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- HTTP helpers ----

    private static double coordenada(Map<String, String> q, String nome) {
        String v = q.get(nome);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static Map<String, String> parametros(String texto) {
        Map<String, String> q = new HashMap<>();
        if (texto == null) return q;
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) {
                try {
                    q.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }

    private static byte[] leTudo(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
