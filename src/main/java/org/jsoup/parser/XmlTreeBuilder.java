/*
 * Builds a node tree from XML tokens with no HTML rules. Each token becomes a node appended to the
 * element on top of the stack; start tags push, and end tags pop back to the nearest open element
 * with the same name. The document sits at the bottom of the stack, so top-level nodes attach to
 * it. Fragment parsing ignores its context element and returns the document's children.
 */
package org.jsoup.parser;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.DocumentType;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.nodes.XmlDeclaration;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

public class XmlTreeBuilder extends TreeBuilder {

	/**
	 * Searches from the top for the nearest open element named like the end tag; with none, the
	 * tag is ignored. Otherwise it pops that element and everything above it: with stack [doc, a,
	 * b, c], "</b>" leaves [doc, a].
	 */
	private void popStackToClose(Token.EndTag endTag) {
		// Normalised the same way as start tag names, so with case preserved "</A>" does not close
		// "<a>".
		String elName = settings.normalizeTag(endTag.tagName);
		Element firstFound = null;

		for (int pos = stack.size() - 1; pos >= 0; pos--) {
			Element next = stack.get(pos);
			if (next.tagName().equals(elName)) {
				firstFound = next;
				break;
			}
		}
		if (firstFound == null)
			return;

		for (int pos = stack.size() - 1; pos >= 0; pos--) {
			Element next = stack.get(pos);
			stack.remove(pos);
			if (next == firstFound)
				break;
		}
	}

	@Override
	protected void initialiseParse(Reader input, String baseUri, ParseErrorList errors) {
		super.initialiseParse(input, baseUri, errors);
		// Placing the document first means currentElement returns it until a start tag is pushed.
		stack.add(doc); // place the document onto the stack
		// Makes the output serialise in XML form.
		doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
	}

	@Override
	protected boolean process(Token token) {
		// start tag, end tag, doctype, comment, character, eof
		switch (token.type) {
			case StartTag:
				insertStartTag(token.asStartTag());
				break;
			case EndTag:
				popStackToClose(token.asEndTag());
				break;
			case Comment:
				insertComment(token.asComment());
				break;
			case Character:
				insertCharacter(token.asCharacter());
				break;
			case Doctype:
				insertDoctype(token.asDoctype());
				break;
			case EOF:
				break;
			default:
				Validate.fail("Unexpected token type: " + token.type);
		}
		// Always true; unknown token types fail through Validate before reaching here.
		return true;
	}

	Element insertStartTag(Token.StartTag startTag) {
		Tag tag = Tag.valueOf(startTag.name(), settings);
		Element el = new Element(tag, baseUri, settings.normalizeAttributes(startTag.attributes));
		insertNode(el);
		// Self-closing elements are not pushed, so following nodes become their siblings; unknown
		// tags are also marked self-closing so they print that way.
		if (startTag.isSelfClosing()) {

			if (!tag.isKnownTag()) // unknown tag, remember this is self closing for output
				tag.setSelfClosing();
		} else {
			stack.add(el);
		}
		return el;
	}

	void insertCharacter(Token.Character characterToken) {
		String data = characterToken.getData();
		// CDATA text keeps its own node type, so it is written back as CDATA.
		Node node = characterToken.isCData() ? new CDataNode(data)
				: new TextNode(data);
		insertNode(node);
	}

	void insertComment(Token.Comment commentToken) {
		Comment comment = new Comment(commentToken.getData());
		Node insert = comment;
		// A bogus comment that reads as an XML declaration becomes an XmlDeclaration; if
		// conversion yields null, the plain comment is kept.
		if (commentToken.bogus && comment.isXmlDeclaration()) {
			XmlDeclaration decl = comment.asXmlDeclaration();
			if (decl != null)
				insert = decl;
		}
		insertNode(insert);
	}

	void insertDoctype(Token.Doctype doctypeToken) {
		DocumentType doctypeNode = new DocumentType(settings
				.normalizeTag(doctypeToken.getName()), doctypeToken.getPublicIdentifier(),
				doctypeToken.getSystemIdentifier());
		doctypeNode.setPubSysKey(doctypeToken.getPubSysKey());
		insertNode(doctypeNode);
	}

	private void insertNode(Node node) {
		currentElement().appendChild(node);
	}

	@Override
	ParseSettings defaultSettings() {
		// Case is preserved, so tag and attribute names keep the case they had in the input.
		return ParseSettings.preserveCase;
	}

	@Override
	List<Node> parseFragment(String inputFragment, Element context, String baseUri,
							 ParseErrorList errors) {
		// The context element and its settings play no part.
		return parseInput(inputFragment, baseUri, errors);
	}

	List<Node> parseInput(String inputFragment, String baseUri, ParseErrorList errors) {
		initialiseParse(new StringReader(inputFragment), baseUri, errors);
		runParser();
		// Returns the document's children, the top-level nodes of the parsed fragment.
		return doc.childNodes();
	}

}
