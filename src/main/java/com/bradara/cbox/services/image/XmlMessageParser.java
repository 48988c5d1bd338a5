/*
 * Parses a catalog search response from XML into a CatalogResponse using DOM. The root's module
 * and version attributes are copied first, then exactly one header, body, result and contents
 * element, into the objects obtained from the response's getters; any other count aborts with
 * MessageParseException. Each content element becomes a ContentItem appended to the contents list,
 * with its known child tags copied into fields. parse2 is the only entry point and simply
 * delegates.
 */
package com.bradara.cbox.services.image;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.bradara.cbox.model.search.CatalogBody;
import com.bradara.cbox.model.search.CatalogResponse;
import com.bradara.cbox.model.search.ContentItem;
import com.bradara.cbox.model.search.ContentList;
import com.bradara.cbox.model.search.Header;
import com.bradara.cbox.model.search.Result;
import com.bradara.cbox.model.search.XmlMessage;

public final class XmlMessageParser extends BaseMessageParser {
	/**
	 * Static and stateless: each call builds its own factory, builder and response.
	 */
	private static CatalogResponse parseMessage(InputStream input) throws MessageParseException {
		if (input == null) {
			throw new MessageParseException("parseMessage:inputstream is null.");
		}
		CatalogResponse response = new CatalogResponse();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities out of the parse where the parser supports it
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		// All three parse failures become MessageParseException. The cause is only printed, and
		// the message keeps just its kind, such as SAXException.
		DocumentBuilder builder;
		Document doc;
		try {
			builder = factory.newDocumentBuilder();
			doc = builder.parse(input);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new MessageParseException("ParserConfigurationException.");
		} catch (SAXException e) {
			e.printStackTrace();
			throw new MessageParseException("SAXException.");
		} catch (IOException e) {
			e.printStackTrace();
			throw new MessageParseException("IOException.");
		}

		// getAttribute yields an empty string, not null, when an attribute is absent, so module
		// and version may be empty.
		Element mEle = doc.getDocumentElement();
		String module = mEle.getAttribute("module");
		String version = mEle.getAttribute("version");
		response.setModule(module);
		response.setVersion(version);

		// getElementsByTagName searches every descendant, so a nested header anywhere under the
		// root also counts; zero headers and two headers both fail.
		NodeList headerList = mEle.getElementsByTagName("header");
		int headerLen = headerList.getLength();
		if (headerLen != 1) {
			throw new MessageParseException("parseMessage:header count is " + headerLen);
		}

		Element headEle = (Element) headerList.item(0);
		Header mHeader = response.getHeader();
		String action = headEle.getAttribute("action");
		String command = headEle.getAttribute("command");
		String sequence = headEle.getAttribute("sequence");
		mHeader.setAction(action);
		mHeader.setCommand(command);
		mHeader.setSequence(sequence);

		NodeList bodyList = mEle.getElementsByTagName("body");
		int bodyLen = bodyList.getLength();
		if (bodyLen != 1) {
			throw new MessageParseException("parseMessage:body count is " + bodyLen);
		}
		Element bodyEle = (Element) bodyList.item(0);
		// The body is cast to CatalogBody to reach its result and contents.
		CatalogBody mBody = (CatalogBody) response.getBody();

		// Searched within body only, so a result element outside body is not counted.
		NodeList resultList = bodyEle.getElementsByTagName("result");
		int resultLen = resultList.getLength();
		if (resultLen != 1) {
			throw new MessageParseException("parseMessage:result count is " + resultLen);
		}
		Element resultEle = (Element) resultList.item(0);
		Result mResult = mBody.getResult();
		String code = resultEle.getAttribute("code");
		String description = resultEle.getAttribute("description");
		// A missing or non-numeric code, such as an empty attribute, throws NumberFormatException.
		// It is printed, setCode is skipped, and parsing continues.
		try {
			int c = Integer.valueOf(code).intValue();
			mResult.setCode(c);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		mResult.setDescription(description);

		NodeList contentsList = bodyEle.getElementsByTagName("contents");
		int contentsLen = contentsList.getLength();
		if (contentsLen != 1) {
			throw new MessageParseException("parseMessage:contents count is " + contentsLen);
		}
		Element contentsEle = (Element) contentsList.item(0);
		ContentList mContents = mBody.getContents();
		String total_items = contentsEle.getAttribute("total-items");
		String total_pages = contentsEle.getAttribute("total-pages");
		String page_index = contentsEle.getAttribute("page-index");
		String correctionKeyWord = contentsEle.getAttribute("correctionKeyWord");
		// Each count is parsed in its own try, so total-items="abc" skips only setTotalItems,
		// while total-pages and page-index are still applied.
		try {
			int ti = Integer.valueOf(total_items).intValue();
			mContents.setTotalItems(ti);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			int tp = Integer.valueOf(total_pages).intValue();
			mContents.setTotalPages(tp);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			int pi = Integer.valueOf(page_index).intValue();
			mContents.setPageIndex(pi);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		mContents.setCorrectionKeyword(correctionKeyWord);

		// Also descendant-based, so content elements are collected in document order wherever they
		// sit under contents.
		NodeList contentList = contentsEle.getElementsByTagName("content");
		int contentLen = contentList.getLength();
		for (int i = 0; i < contentLen; i++) {
			Element contentEle = (Element) contentList.item(i);

			ContentItem content = new ContentItem();

			// Only direct children are examined; elements nested inside a field are not walked.
			NodeList subNodes = contentEle.getChildNodes();
			int subLen = subNodes.getLength();

			for (int j = 0; j < subLen; j++) {
				Node subNode = subNodes.item(j);
				// 1 is the DOM ELEMENT_NODE type, so whitespace text and comments between tags are
				// skipped.
				if (subNode.getNodeType() == 1) {
					String nodeName = subNode.getNodeName();

					// Only the first child's value is used. An empty element has no child and
					// leaves the field unset, and if the first child is itself an element, its
					// value is null.
					Node textNode = subNode.getFirstChild();
					if (textNode != null) {
						// Tags are matched case-sensitively. Unrecognised tags are ignored, and a
						// repeated tag overwrites the earlier value because its setter runs again.
						if (nodeName.equals("name")) {
							String name = textNode.getNodeValue();
							content.setName(name);
						} else if (nodeName.equals("type")) {
							String type = textNode.getNodeValue();
							try {
								// A non-numeric type is printed and skipped, leaving setType
								// uncalled.
								int ctype = Integer.valueOf(type).intValue();
								content.setType(ctype);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else if (nodeName.equals("platform")) {
							String platform = textNode.getNodeValue();
							content.setPlatform(platform);
						} else if (nodeName.equals("pageUrl")) {
							String category = textNode.getNodeValue();
							content.setCategory(category);
						} else if (nodeName.equals("playUrl")) {
							String alternateName = textNode.getNodeValue();
							content.setAlternateName(alternateName);
						} else if (nodeName.equals("description")) {
							String description2 = textNode.getNodeValue();
							content.setDescription(description2);
						} else if (nodeName.equals("startDateTime")) {
							String startdate = textNode.getNodeValue();
							content.setStartDateTime(startdate);
						} else if (nodeName.equals("endDateTime")) {
							String enddate = textNode.getNodeValue();
							content.setEndDateTime(enddate);
						} else if (nodeName.equals("serviceId")) {
							String serviceId = textNode.getNodeValue();
							content.setServiceId(serviceId);
						} else if (nodeName.equals("channelName")) {
							String channelName = textNode.getNodeValue();
							content.setChannelName(channelName);
						} else if (nodeName.equals("TSId")) {
							String tsid = textNode.getNodeValue();
							content.setTsId(tsid);
						} else if (nodeName.equals("channelLogoURL")) {
							String channlogo = textNode.getNodeValue();
							content.setStatus(channlogo);
						} else if (nodeName.equals("business")) {
							String business = textNode.getNodeValue();
							content.setBusiness(business);
						} else if (nodeName.equals("imageUrl")) {
							String imgurl = textNode.getNodeValue();
							content.setImageUrl(imgurl);
						} else if (nodeName.equals("duration")) {
							String duration = textNode.getNodeValue();
							content.setDuration(duration);
						} else if (nodeName.equals("year")) {
							String year = textNode.getNodeValue();
							content.setYear(year);
						} else if (nodeName.equals("keywords")) {
							String keywords = textNode.getNodeValue();
							content.setKeywords(keywords);
						} else if (nodeName.equals("viewpoints")) {
							String viewpoints = textNode.getNodeValue();
							content.setViewpoints(viewpoints);
						} else if (nodeName.equals("source")) {
							String source = textNode.getNodeValue();
							content.setSource(source);
						} else if (nodeName.equals("tags")) {
							String tags = textNode.getNodeValue();
							content.setTags(tags);
						} else if (nodeName.equals("director")) {
							String director = textNode.getNodeValue();
							content.setDirector(director);
						} else if (nodeName.equals("actors")) {
							String actors = textNode.getNodeValue();
							content.setActors(actors);
						} else if (nodeName.equals("items")) {
							String items = textNode.getNodeValue();
							content.setItems(items);
						} else if (nodeName.equals("duber")) {
							String duber = textNode.getNodeValue();
							content.setDuber(duber);
						} else if (nodeName.equals("countryOfOrigin")) {
							String coo = textNode.getNodeValue();
							content.setCountryOfOrigin(coo);
						} else if (nodeName.equals("folderName")) {
							String folderName = textNode.getNodeValue();
							content.setFolderName(folderName);
						}
					}
				}
			}

			// The item is appended even when no child tag matched, so the list length equals the
			// number of content elements.
			mContents.getItems().add(content);
		}

		return response;
	}

	@Override
	public final XmlMessage parse2(InputStream input) throws MessageParseException {
		return parseMessage(input);
	}
}
