/*
 * Models a WordprocessingML element with five optional attributes and an ordered list of children.
 * appendMember adds every child to members and then files it in at most one typed slot, either the
 * single pPr field or one of the typed lists. The slot is chosen first by class and, for five
 * classes that are shared between lists, by tag name. serialize reads only the attributes and
 * members, so pPr and the typed lists serve lookups and never change the output or its order.
 * Nothing ties these views to members, so a caller editing one public field directly leaves the
 * others stale.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_P extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * rsidRPr through rsidRDefault map one-to-one to attributes of the same names, written in
	 * declaration order.
	 */
	@Nullable
	public String rsidRPr;
	@Nullable
	public String rsidR;
	@Nullable
	public String rsidDel;
	@Nullable
	public String rsidP;
	@Nullable
	public String rsidRDefault;
	/**
	 * Holds the last CT_PPr appended; an earlier one is overwritten here but stays in members and
	 * is still written.
	 */
	public CT_PPr pPr;
	/**
	 * The sole source for serialize: each child appears here once per append call, in call order,
	 * whatever typed list it also lands in.
	 */
	@Nonnull
	public List<OfficeElement> members;
	/**
	 * These typed lists are filled by appendMember with the same objects it adds to members,
	 * sorted by kind; nothing in this class reads them.
	 */
	public List<CT_CustomXmlRun> customXml;
	public List<CT_SmartTagRun> smartTag;
	public List<CT_SdtRun> sdt;
	public List<CT_DirContentRun> dir;
	public List<CT_BdoContentRun> bdo;
	public List<CT_R> r;
	public List<CT_ProofErr> proofErr;
	public List<CT_PermStart> permStart;
	public List<CT_Perm> permEnd;
	public List<CT_Bookmark> bookmarkStart;
	public List<CT_MarkupRange> bookmarkEnd;
	public List<CT_MoveBookmark> moveFromRangeStart;
	public List<CT_MarkupRange> moveFromRangeEnd;
	public List<CT_MoveBookmark> moveToRangeStart;
	public List<CT_MarkupRange> moveToRangeEnd;
	public List<CT_MarkupRange> commentRangeStart;
	public List<CT_MarkupRange> commentRangeEnd;
	public List<CT_TrackChange> customXmlInsRangeStart;
	public List<CT_Markup> customXmlInsRangeEnd;
	public List<CT_TrackChange> customXmlDelRangeStart;
	public List<CT_Markup> customXmlDelRangeEnd;
	public List<CT_TrackChange> customXmlMoveFromRangeStart;
	public List<CT_Markup> customXmlMoveFromRangeEnd;
	public List<CT_TrackChange> customXmlMoveToRangeStart;
	public List<CT_Markup> customXmlMoveToRangeEnd;
	public List<CT_RunTrackChange> ins;
	public List<CT_RunTrackChange> del;
	public List<CT_RunTrackChange> moveFrom;
	public List<CT_RunTrackChange> moveTo;
	public List<CT_OMathPara> oMathPara;
	public List<CT_OMath> oMath;
	public List<CT_SimpleField> fldSimple;
	public List<CT_Hyperlink> hyperlink;
	public List<CT_Rel> subDoc;

	/**
	 * Every list is created empty so that appendMember can add to them without null checks.
	 */
	public CT_P(){
		customXml = new ArrayList<CT_CustomXmlRun>();
		smartTag = new ArrayList<CT_SmartTagRun>();
		sdt = new ArrayList<CT_SdtRun>();
		dir = new ArrayList<CT_DirContentRun>();
		bdo = new ArrayList<CT_BdoContentRun>();
		r = new ArrayList<CT_R>();
		proofErr = new ArrayList<CT_ProofErr>();
		permStart = new ArrayList<CT_PermStart>();
		permEnd = new ArrayList<CT_Perm>();
		bookmarkStart = new ArrayList<CT_Bookmark>();
		bookmarkEnd = new ArrayList<CT_MarkupRange>();
		moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
		moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
		moveToRangeStart = new ArrayList<CT_MoveBookmark>();
		moveToRangeEnd = new ArrayList<CT_MarkupRange>();
		commentRangeStart = new ArrayList<CT_MarkupRange>();
		commentRangeEnd = new ArrayList<CT_MarkupRange>();
		customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
		customXmlInsRangeEnd = new ArrayList<CT_Markup>();
		customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
		customXmlDelRangeEnd = new ArrayList<CT_Markup>();
		customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
		customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
		customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
		customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
		ins = new ArrayList<CT_RunTrackChange>();
		del = new ArrayList<CT_RunTrackChange>();
		moveFrom = new ArrayList<CT_RunTrackChange>();
		moveTo = new ArrayList<CT_RunTrackChange>();
		oMathPara = new ArrayList<CT_OMathPara>();
		oMath = new ArrayList<CT_OMath>();
		fldSimple = new ArrayList<CT_SimpleField>();
		hyperlink = new ArrayList<CT_Hyperlink>();
		subDoc = new ArrayList<CT_Rel>();
		members = new LinkedList<OfficeElement>();
	}

		public void appendMember(OfficeElement aMember) {
			// Added before any type test, so a child of an unlisted type, or one whose tag matches
			// no case below, is still kept and serialized.
			this.members.add(aMember);
			// Checks run top to bottom and the first match returns, so if one listed class extends
			// another, the earlier check claims it. Reordering these blocks can move children
			// between lists.
			if (CT_PPr.class.isInstance(aMember)){
				pPr = (CT_PPr)(aMember);
				return;
			}
			if (CT_CustomXmlRun.class.isInstance(aMember)){
				customXml.add((CT_CustomXmlRun)(aMember));
				return;
			}
			if (CT_SmartTagRun.class.isInstance(aMember)){
				smartTag.add((CT_SmartTagRun)(aMember));
				return;
			}
			if (CT_SdtRun.class.isInstance(aMember)){
				sdt.add((CT_SdtRun)(aMember));
				return;
			}
			if (CT_DirContentRun.class.isInstance(aMember)){
				dir.add((CT_DirContentRun)(aMember));
				return;
			}
			if (CT_BdoContentRun.class.isInstance(aMember)){
				bdo.add((CT_BdoContentRun)(aMember));
				return;
			}
			if (CT_R.class.isInstance(aMember)){
				r.add((CT_R)(aMember));
				return;
			}
			if (CT_ProofErr.class.isInstance(aMember)){
				proofErr.add((CT_ProofErr)(aMember));
				return;
			}
			if (CT_PermStart.class.isInstance(aMember)){
				permStart.add((CT_PermStart)(aMember));
				return;
			}
			if (CT_Perm.class.isInstance(aMember)){
				permEnd.add((CT_Perm)(aMember));
				return;
			}
			if (CT_Bookmark.class.isInstance(aMember)){
				bookmarkStart.add((CT_Bookmark)(aMember));
				return;
			}
			// CT_MarkupRange children are shared across five lists, and the tag name decides which
			// one. A child tagged "bookmarkEnd" matches the first test and goes to bookmarkEnd. A
			// tag matching none of the five returns with the child only in members, and later
			// class checks such as CT_Markup are not tried.
			if (CT_MarkupRange.class.isInstance(aMember)){
				aMember = (CT_MarkupRange) aMember;
				// equals is called on the tag, so a child whose getTagName returns null throws
				// NullPointerException here and in the similar blocks below.
				String member = aMember.getTagName();
				String match = null;
				match = "bookmarkEnd";
				if (member.equals(match)){
				bookmarkEnd.add((CT_MarkupRange)(aMember));
				return;
			}
				match = "moveFromRangeEnd";
				if (member.equals(match)){
				moveFromRangeEnd.add((CT_MarkupRange)(aMember));
				return;
			}
				match = "moveToRangeEnd";
				if (member.equals(match)){
				moveToRangeEnd.add((CT_MarkupRange)(aMember));
				return;
			}
				match = "commentRangeStart";
				if (member.equals(match)){
				commentRangeStart.add((CT_MarkupRange)(aMember));
				return;
			}
				match = "commentRangeEnd";
				if (member.equals(match)){
				commentRangeEnd.add((CT_MarkupRange)(aMember));
				return;
			}

			return;
			}
			// CT_MoveBookmark is routed the same way: only the moveFromRangeStart and
			// moveToRangeStart tags reach a typed list.
			if (CT_MoveBookmark.class.isInstance(aMember)){
				aMember = (CT_MoveBookmark) aMember;
				String member = aMember.getTagName();
				String match = null;
				match = "moveFromRangeStart";
				if (member.equals(match)){
				moveFromRangeStart.add((CT_MoveBookmark)(aMember));
				return;
			}
				match = "moveToRangeStart";
				if (member.equals(match)){
				moveToRangeStart.add((CT_MoveBookmark)(aMember));
				return;
			}

			return;
			}
			// CT_TrackChange covers the four customXml range-start tags, matched exactly and
			// case-sensitively.
			if (CT_TrackChange.class.isInstance(aMember)){
				aMember = (CT_TrackChange) aMember;
				String member = aMember.getTagName();
				String match = null;
				match = "customXmlInsRangeStart";
				if (member.equals(match)){
				customXmlInsRangeStart.add((CT_TrackChange)(aMember));
				return;
			}
				match = "customXmlDelRangeStart";
				if (member.equals(match)){
				customXmlDelRangeStart.add((CT_TrackChange)(aMember));
				return;
			}
				match = "customXmlMoveFromRangeStart";
				if (member.equals(match)){
				customXmlMoveFromRangeStart.add((CT_TrackChange)(aMember));
				return;
			}
				match = "customXmlMoveToRangeStart";
				if (member.equals(match)){
				customXmlMoveToRangeStart.add((CT_TrackChange)(aMember));
				return;
			}

			return;
			}
			// CT_Markup takes the four matching range-end tags. Because the CT_MarkupRange,
			// CT_MoveBookmark and CT_TrackChange blocks return even without a match, a child of
			// those classes never reaches this block.
			if (CT_Markup.class.isInstance(aMember)){
				aMember = (CT_Markup) aMember;
				String member = aMember.getTagName();
				String match = null;
				match = "customXmlInsRangeEnd";
				if (member.equals(match)){
				customXmlInsRangeEnd.add((CT_Markup)(aMember));
				return;
			}
				match = "customXmlDelRangeEnd";
				if (member.equals(match)){
				customXmlDelRangeEnd.add((CT_Markup)(aMember));
				return;
			}
				match = "customXmlMoveFromRangeEnd";
				if (member.equals(match)){
				customXmlMoveFromRangeEnd.add((CT_Markup)(aMember));
				return;
			}
				match = "customXmlMoveToRangeEnd";
				if (member.equals(match)){
				customXmlMoveToRangeEnd.add((CT_Markup)(aMember));
				return;
			}

			return;
			}
			// CT_RunTrackChange is split by tag into ins, del, moveFrom and moveTo. For example, a
			// child tagged "moveTo" fails the first three equals tests and lands in moveTo.
			if (CT_RunTrackChange.class.isInstance(aMember)){
				aMember = (CT_RunTrackChange) aMember;
				String member = aMember.getTagName();
				String match = null;
				match = "ins";
				if (member.equals(match)){
				ins.add((CT_RunTrackChange)(aMember));
				return;
			}
				match = "del";
				if (member.equals(match)){
				del.add((CT_RunTrackChange)(aMember));
				return;
			}
				match = "moveFrom";
				if (member.equals(match)){
				moveFrom.add((CT_RunTrackChange)(aMember));
				return;
			}
				match = "moveTo";
				if (member.equals(match)){
				moveTo.add((CT_RunTrackChange)(aMember));
				return;
			}

			return;
			}
			if (CT_OMathPara.class.isInstance(aMember)){
				oMathPara.add((CT_OMathPara)(aMember));
				return;
			}
			if (CT_OMath.class.isInstance(aMember)){
				oMath.add((CT_OMath)(aMember));
				return;
			}
			if (CT_SimpleField.class.isInstance(aMember)){
				fldSimple.add((CT_SimpleField)(aMember));
				return;
			}
			if (CT_Hyperlink.class.isInstance(aMember)){
				hyperlink.add((CT_Hyperlink)(aMember));
				return;
			}
			// A CT_Rel goes to subDoc; a child matching no class at all falls off the end and is
			// kept only in members.
			if (CT_Rel.class.isInstance(aMember)){
				subDoc.add((CT_Rel)(aMember));
				return;
			}
		}
		
		public Iterator<OfficeElement> getMembers() {
			return this.members.iterator();
		}
		
		/**
		 * Answers by class alone, never by tag name, so a CT_MarkupRange tagged, say, "foo" passes
		 * here, yet appendMember files it in no typed list. appendMember does not call this
		 * method.
		 */
		public boolean isValidateMember(OfficeElement aMember) {
			Class cls = aMember.getClass();
			if (CT_PPr.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_CustomXmlRun.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_SmartTagRun.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_SdtRun.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_DirContentRun.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_BdoContentRun.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_R.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_ProofErr.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_PermStart.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Perm.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Bookmark.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MarkupRange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MoveBookmark.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MarkupRange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MoveBookmark.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MarkupRange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MarkupRange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_MarkupRange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_TrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Markup.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_TrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Markup.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_TrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Markup.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_TrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Markup.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_RunTrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_RunTrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_RunTrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_RunTrackChange.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_OMathPara.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_OMath.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_SimpleField.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Hyperlink.class.isAssignableFrom(cls)){
				return true;
			}
			if (CT_Rel.class.isAssignableFrom(cls)){
				return true;
			}
			return false;
		}
		


        @Override
        public void serialize(OfficeElement docElement, XmlSerializer out , String tagName) {
        try {
			CT_P ele = null;
			ele = (CT_P)docElement;


			// Attributes must follow startTag before any child is written, because XmlSerializer
			// rejects attributes once content has begun; hence the order start tag, attributes,
			// children, end tag.
			out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// Parallel arrays sized to the five attributes, where args[i] names values[i]. If only
			// rsidR and rsidP are set, the loop writes those two, rsidR first, and skips indices
			// 0, 2 and 4.
			String args[] = new String[5];
			String values[] = new String[5];
			args[0] = "rsidRPr";
			values[0] = ele.rsidRPr;
			args[1] = "rsidR";
			values[1] = ele.rsidR;
			args[2] = "rsidDel";
			values[2] = ele.rsidDel;
			args[3] = "rsidP";
			values[3] = ele.rsidP;
			args[4] = "rsidRDefault";
			values[4] = ele.rsidRDefault;

			for(int i=0; i<args.length; i++){
				// optional attributes are only written when set
				if (values[i] != null){
					out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", args[i], values[i]);
				}
			}



			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next(); 
				// Each child writes itself under its own tag name, which is how a CT_MarkupRange
				// comes out as bookmarkEnd or commentRangeStart even though both share one class.
				member.serialize(member, out, member.getTagName());
			}



			// Reached only when every child has serialized without throwing.
			out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Any failure, including a docElement that is not a CT_P, stops output here and is
			// printed and rethrown, leaving the start tag unclosed.
			System.err.println("CT_P");
			System.err.println(e);
			// Wrapping in RuntimeException lets the serializer's checked exceptions escape a
			// method that has no throws clause.
			throw new RuntimeException(e);
		}
	}
}
