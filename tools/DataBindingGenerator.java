/*
 * Copies an Android resource tree and turns every layout whose root element is <layout> into a
 * plain layout plus two Java binding classes. main first walks the resource dir, copying ordinary
 * files at once and collecting the binding layouts by name. It then runs unwrap, collectViews,
 * binding and impl over each collected layout. The full set of binding-layout names is known
 * before any views are collected, so an <include> of another binding layout resolves to its
 * Binding type whatever the walk order. All output goes through writeIfChanged, ending with two
 * fixed androidx.databinding classes.
 */
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * What the data-binding compiler (not served to this build) would make, run by Maven in
 * generate-sources:
 *   java DataBindingGenerator.java <res dir> <processed res dir> <java out dir>
 * Copies the res dir; each layout with a <layout> root is written without its <layout>/<data>
 * wrapper, its root tagged "layout/<name>_0" as com.module.config.DataBinderMapperImpl checks, and
 * gets com.module.config.databinding.<Name>Binding (one field per view with an id, an <include>
 * giving the included layout's binding) and <Name>BindingImpl. androidx.databinding
 * .DataBinderMapperImpl hands DataBindingUtil the app's mapper, and androidx.databinding
 * .DataBindingComponent is the app's (empty) component.
 */
public class DataBindingGenerator {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String PACKAGE = "com.module.config";

    public static void main(String[] args) throws Exception {
        // Arguments are positional: resource input, processed resource output, then Java source
        // output.
        Path res = Path.of(args[0]), outRes = Path.of(args[1]), outJava = Path.of(args[2]);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(res)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        Map<String, Document> bindingLayouts = new LinkedHashMap<>();
        for (Path file : files) {
            // Mirrors the file's relative path under the output dir, e.g. res/layout/main.xml
            // becomes outRes/layout/main.xml.
            Path target = outRes.resolve(res.relativize(file).toString());
            // Only files whose direct parent is named exactly layout are parsed; qualified folders
            // such as layout-land are copied untouched.
            Document doc = file.getParent().getFileName().toString().equals("layout")
                    ? parse(file.toFile()) : null;
            if (doc != null && doc.getDocumentElement().getTagName().equals("layout")) {
                // A binding layout is not copied here, because its unwrapped form is written
                // later. The key is the file name with ".xml" removed, e.g. activity_main.
                bindingLayouts.put(file.getFileName().toString().replace(".xml", ""), doc);
            } else {
                writeIfChanged(target, Files.readAllBytes(file));
            }
        }
        // For example, outJava/com/module/config/databinding.
        Path bindingDir = outJava.resolve(PACKAGE.replace('.', '/') + "/databinding");
        for (Map.Entry<String, Document> entry : bindingLayouts.entrySet()) {
            String name = entry.getKey();
            // unwrap edits the Document in place, so the serialize call below writes the unwrapped
            // tree, not the original.
            Element root = unwrap(entry.getValue(), name);
            Map<String, String> views = new LinkedHashMap<>();
            collectViews(root, views, bindingLayouts.keySet());
            // For example, activity_main gives ActivityMainBinding.
            String cls = camel(name, true) + "Binding";
            writeIfChanged(outRes.resolve("layout/" + name + ".xml"), serialize(entry.getValue()));
            writeIfChanged(bindingDir.resolve(cls + ".java"), binding(name, cls, views).getBytes());
            writeIfChanged(bindingDir.resolve(cls + "Impl.java"), impl(cls, views).getBytes());
        }
        writeIfChanged(outJava.resolve("androidx/databinding/DataBinderMapperImpl.java"), (
                "package androidx.databinding;\n\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "  DataBinderMapperImpl() {\n"
                + "    addMapper(new " + PACKAGE + ".DataBinderMapperImpl());\n"
                + "  }\n}\n").getBytes());
        writeIfChanged(outJava.resolve("androidx/databinding/DataBindingComponent.java"), (
                "package androidx.databinding;\n\n"
                + "/** The app has no instance binding adapters, so the component offers none. */\n"
                + "public interface DataBindingComponent {\n}\n").getBytes());
    }

    /** Replaces the <layout> element by its one view child, which takes its namespaces and the tag. */
    static Element unwrap(Document doc, String name) {
        // The loop keeps the last element child that is not <data>; text and comment nodes are
        // ignored.
        Element layout = doc.getDocumentElement();
        Element root = null;
        for (Node n = layout.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && !e.getTagName().equals("data")) {
                root = e;
            }
        }
        NamedNodeMap attrs = layout.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // Copying every xmlns declaration keeps prefixes such as android: declared once the
            // <layout> element is removed.
            if (a.getName().startsWith("xmlns")) {
                root.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
            }
        }
        // For example, layout main gets android:tag="layout/main_0".
        root.setAttributeNS(ANDROID, "android:tag", "layout/" + name + "_0");
        // Moving root to the document element discards <layout> and <data> while root keeps all
        // its own children.
        doc.replaceChild(root, layout);
        return root;
    }

    /**
     * Walks the tree depth first in document order and records one entry per element with an
     * android:id. The LinkedHashMap keeps that order, which fixes the field and
     * constructor-parameter order. A repeated id replaces the type but keeps its first position.
     */
    static void collectViews(Element e, Map<String, String> views, java.util.Set<String> bindings) {
        String id = e.getAttributeNS(ANDROID, "id");
        if (!id.isEmpty()) {
            String tag = e.getTagName();
            String type;
            if (tag.equals("include")) {
                // The include's layout attribute has no namespace, so the plain getAttribute is
                // used; "@layout/ln_banner" gives ln_banner.
                String included = e.getAttribute("layout").replace("@layout/", "");
                // An included layout that is not a binding layout is typed as a plain View.
                type = bindings.contains(included)
                        ? PACKAGE + ".databinding." + camel(included, true) + "Binding" : "android.view.View";
            } else if (tag.contains(".")) {
                type = tag;
            } else if (List.of("View", "ViewStub", "SurfaceView", "TextureView").contains(tag)) {
                type = "android.view." + tag;
            } else {
                type = "android.widget." + tag;
            }
            // The key drops everything up to the first slash, so "@+id/ln_banner" gives ln_banner;
            // an id without a slash is kept whole, since indexOf returns -1.
            views.put(id.substring(id.indexOf('/') + 1), type);
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) {
                collectViews(child, views, bindings);
            }
        }
    }

    /**
     * Builds the abstract binding source. For each view there is a public final field, a
     * constructor parameter and an assignment, all in the views map order. impl passes its
     * arguments in that same order, so both must iterate the same map.
     */
    static String binding(String layout, String cls, Map<String, String> views) {
        StringBuilder fields = new StringBuilder(), params = new StringBuilder(), sets = new StringBuilder();
        for (Map.Entry<String, String> v : views.entrySet()) {
            // Field names are lower camel, e.g. ln_banner becomes lnBanner.
            String field = camel(v.getKey(), false);
            fields.append("  public final ").append(v.getValue()).append(' ').append(field).append(";\n");
            params.append(", ").append(v.getValue()).append(' ').append(field);
            sets.append("    this.").append(field).append(" = ").append(field).append(";\n");
        }
        return "package " + PACKAGE + ".databinding;\n\n"
                + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
                + "import androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n"
                + "import " + PACKAGE + ".R;\n\n"
                + "public abstract class " + cls + " extends ViewDataBinding {\n" + fields
                + "\n  protected " + cls + "(Object bindingComponent, View root" + params + ") {\n"
                + "    super(bindingComponent, root, 0);\n" + sets + "  }\n\n"
                + "  public static " + cls + " inflate(LayoutInflater inflater) {\n"
                + "    return inflate(inflater, null, false);\n  }\n\n"
                + "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
                + "    return DataBindingUtil.inflate(inflater, R.layout." + layout + ", parent, attachToParent);\n  }\n\n"
                + "  public static " + cls + " bind(View view) {\n"
                + "    return DataBindingUtil.bind(view);\n  }\n}\n";
    }

    /**
     * Builds the concrete subclass source. Its constructor looks each view up under root and
     * passes the results to the binding constructor. The overrides report no variables and no
     * pending bindings, so nothing is ever bound.
     */
    static String impl(String cls, Map<String, String> views) {
        StringBuilder args = new StringBuilder();
        for (Map.Entry<String, String> v : views.entrySet()) {
            // R.id uses the raw snake_case id, while the field name uses camelCase.
            String find = "root.findViewById(R.id." + v.getKey() + ")";
            // A type ending in Binding comes from an <include>, so the found view is wrapped in
            // that class's bind call to hand over the included binding.
            args.append(",\n        ").append(v.getValue().endsWith("Binding")
                    ? v.getValue() + ".bind(" + find + ")" : find);
        }
        return "package " + PACKAGE + ".databinding;\n\n"
                + "import android.view.View;\nimport androidx.databinding.DataBindingComponent;\n"
                + "import " + PACKAGE + ".R;\n\n"
                + "public class " + cls + "Impl extends " + cls + " {\n"
                + "  public " + cls + "Impl(DataBindingComponent bindingComponent, View root) {\n"
                + "    super(bindingComponent, root" + args + ");\n"
                + "    setRootTag(root);\n  }\n\n"
                + "  @Override\n  public void invalidateAll() {\n  }\n\n"
                + "  @Override\n  public boolean hasPendingBindings() {\n    return false;\n  }\n\n"
                + "  @Override\n  public boolean setVariable(int variableId, Object variable) {\n    return false;\n  }\n\n"
                + "  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n"
                + "    return false;\n  }\n\n"
                + "  @Override\n  protected void executeBindings() {\n  }\n}\n";
    }

    /** snake_case to camelCase: ln_banner gives lnBanner, or LnBanner with upper. */
    static String camel(String snake, boolean upper) {
        StringBuilder out = new StringBuilder();
        // Empty parts are skipped, so leading or doubled underscores vanish, e.g. "_a__b" gives aB
        // with upper false.
        for (String part : snake.split("_")) {
            if (!part.isEmpty()) {
                // With upper false, the first part keeps its case as written, e.g. Ln_x gives LnX.
                out.append(out.length() == 0 && !upper ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
        }
        return out.toString();
    }

    static Document parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getAttributeNS(ANDROID, ...) and the xmlns checks in
        // unwrap to match.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file);
    }

    static byte[] serialize(Document doc) throws Exception {
        var transformer = TransformerFactory.newInstance().newTransformer();
        // The declared encoding matches the bytes produced below, so the XML header and the
        // content agree.
        transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(out));
        return out.toString().getBytes("utf-8");
    }

    /** Leaves an unchanged file alone, so that aapt.sh sees nothing newer than its last output. */
    static void writeIfChanged(Path path, byte[] content) throws IOException {
        // Comparing the full contents avoids rewriting, so the file's modification time only
        // changes when its bytes do.
        if (Files.exists(path) && java.util.Arrays.equals(Files.readAllBytes(path), content)) {
            return;
        }
        // Creates the directories on first run, e.g. the databinding package path.
        Files.createDirectories(path.getParent());
        Files.write(path, content);
    }
}
