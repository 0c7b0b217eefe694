/*
 * Checks how MapInfo turns one mapper statement element into a query with JDBC ? marks and an
 * ordered list of parameter entries. Entries are checked only through their toString text, via
 * assertEntry.
 */
package bxt.jdbc.manager.db.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

/**
 * The mapper parsing rules the query registry rests on.
 */
public class MapInfoTest {

	private MapInfo parse(String element) throws Exception {
		String xml = "<mapper namespace=\"ns\">" + element + "</mapper>";
		// The wrapper has no whitespace before the element, so the root's first child is the
		// statement element and not a text node.
		Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
				.getDocumentElement().getFirstChild();
		MapInfo info = new MapInfo();
		info.setInfo("test.xml", "ns", node);
		return info;
	}

	@Test
	public void placeholdersBecomeMarksInOrderAndAreNumberedFromZero() throws Exception {
		MapInfo info = parse("<update id=\"u\">UPDATE T SET A = #{a}, B = #{ b , jdbcType=INTEGER } WHERE C = #{c} AND D = #{d.e}</update>");

		assertEquals("update", info.getType());
		assertEquals("u", info.getId());
		assertEquals("UPDATE T SET A = ?, B = ? WHERE C = ? AND D = ?", info.getQuery());
		List<ParameterEntry> params = info.getParameters();
		assertEquals(4, params.size());
		assertEntry(params.get(0), 0, "a", "null");
		// Spaces around the name are trimmed and the jdbcType option after the comma is kept;
		// without one the entry prints the text null.
		assertEntry(params.get(1), 1, "b", "INTEGER");
		assertEntry(params.get(2), 2, "c", "null");
		assertEntry(params.get(3), 3, "d.e", "null");
	}

	@Test
	public void anUnclosedPlaceholderIsDropped() throws Exception {
		MapInfo info = parse("<select id=\"s\">SELECT A FROM T WHERE A = #{a} AND B = #{b</select>");

		// An unclosed #{ stays in the query as written and adds no entry.
		assertEquals("SELECT A FROM T WHERE A = ? AND B = #{b", info.getQuery());
		assertEquals(1, info.getParameters().size());
		assertEntry(info.getParameters().get(0), 0, "a", "null");
	}

	private static void assertEntry(ParameterEntry entry, int idx, String name, String jdbcType) {
		String text = entry.toString();
		assertTrue(text, text.contains("mapKey=ns.") && text.contains("idx=" + idx + "\n")
				&& text.contains("name=" + name + "\n") && text.contains("jdbcType=" + jdbcType + "]"));
	}
}
