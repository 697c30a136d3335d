/*
 * Stores a document's text as a two-level piece table. The tree holds TextNodes and keeps their
 * running end positions in ends[], and each TextNode holds TextPieces, each a window into content
 * held by the TextContentProvider. Slot 0 at both levels is never walked as a node: loops start at
 * 1, and ends[i - 1] gives the start of node i. An edit first locates a node and piece by absolute
 * position, then either changes the node in place or rebuilds a run of nodes with an even fill,
 * and finally shifts the ends of the nodes after it. Edits return commands; consecutive typing or
 * deleting is folded into the previous command, and TextTreeCharSequence reads text back through a
 * cached cursor.
 */
package com.lanrobex.office.powerpoint.model.text;

import android.text.GetChars;

import com.lanrobex.office.powerpoint.command.Command;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import com.google.common.base.Preconditions;
import shared.util.base.check.Checks;
/**
 * 由{@link TextNode}组成的文本树。
 */
public class TextTree extends TextNodeBase<TextNode> implements ITextTree {
	public static final long serialVersionUID = -941767502102427885L;

	/**
	 * Length cap for pieces created by appendText, preparePiecesArray and continuous typing;
	 * longer input is cut into several pieces.
	 */
	public static final int MAX_PIECE_SIZE = 512;
	public static final int GRANULARITY = 2;

	/**
	 * Supplies the characters that pieces point into: appendText writes to the original content,
	 * while insertText writes to the edited content.
	 */
	public TextContentProvider textContentProvider;

	/**
	 * The single empty node added here gives appendPiece and getLastTextPiece a last node to
	 * extend from the first call.
	 */
	public TextTree(String strText, boolean isFile) throws IOException {
		super();
		textContentProvider = new TextContentProvider(strText, isFile);
		appendNode(createTextNode());
	}

	/**
	 * Fills the last node of vec and opens fresh nodes while pieces remain, so the next call keeps
	 * filling the node this call ended on. appendNodes returns how many pieces it actually took,
	 * and pos advances by that value rather than by count.
	 */
	private void appendPiecesToVector(Vector<TextNode> vec, TextPiece[] pieces, int start, int end, int maxPieces) {
		TextNode lastNode = vec.lastElement();
		int pos = start;
		do {
			int count = Math.min(end - pos, maxPieces);
			pos += lastNode.appendNodes(pieces, pos, count);
			if (pos < end) {
				lastNode = new TextNode();
				vec.add(lastNode);
			}
		} while (pos < end);
	}

	/**
	 * Only the last node's end has to be raised, because no node follows it; the lock matches the
	 * one taken in getTextLength.
	 */
	public void appendPiece(TextPiece piece) {
		synchronized (this) {
			TextNode lastNode = nodes[size - 1];
			if (lastNode.isAtSplitPoint()) {
				lastNode = createTextNode();
				appendNode(lastNode);
			}
			lastNode.appendNode(piece);
			ends[size - 1] += piece.getTextLength();
		}
	}

	@Override
	public void appendText(CharSequence strText) {
		Preconditions.checkArgument(strText.length() != 0);

		// Appended text goes into the original content, and its pieces use offsets starting at
		// that content's length before the append.
		ITextContent content = textContentProvider.getOriginalContent();
		int offset = content.getTextLength();
		content.appendText(strText);

		int pos = 0;
		int remaining = strText.length();
		TextPiece lastPiece = getLastTextPiece();
		if (lastPiece != null) {
			// The last piece is lengthened first to fill it up to MAX_PIECE_SIZE; for example, a
			// 500-char last piece and a 30-char append give 12 chars to that piece and a new
			// 18-char piece.
			int space = MAX_PIECE_SIZE - lastPiece.getTextLength();
			pos += Math.min(space, remaining);
			remaining -= pos;
			synchronized (this) {
				lastPiece.incrementLength(pos);
				nodes[size - 1].incrementLastLength(pos);
				ends[size - 1] += pos;
				offset += pos;
			}
		}
		// Whatever is left is cut into new pieces of at most MAX_PIECE_SIZE, taken in order from
		// the appended content.
		while (remaining > 0) {
			int length = Math.min(MAX_PIECE_SIZE, remaining);
			TextPiece piece = new TextPiece(content, offset, length);
			offset += length;
			remaining -= length;
			appendPiece(piece);
		}
	}

	/**
	 * Splits a full node into two halves in place; index must be at least 1, because the node's
	 * start is read from ends[index - 1].
	 */
	private void balanceNode(int index) {
		TextNode node = nodes[index];
		Preconditions.checkState(node.isFull());
		/* 如果需要，增加数组大小 */
		growArraysIfNeeded();
		TextNode[] newNodes = node.splitEqual();
		// The shift also copies ends[index] into ends[index + 1], so the right half keeps the old
		// combined end and only the left half's end is recomputed below.
		for (int i = size - 1; i >= index; i--) {
			ends[i + 1] = ends[i];
			nodes[i + 1] = nodes[i];
		}
		nodes[index] = newNodes[0];
		nodes[index + 1] = newNodes[1];
		ends[index] = ends[index - 1] + newNodes[0].getTextLength();
		size++;
	}

	@Override
	public void check() {
		super.check();
		for (int i = 1; i < size; i++) {
			nodes[i].check();
		}
	}

	/**
	 * 在连续输入时，于块的边界处插入新的块。
	 */
	public void continuallyInsertPiece(int pos, TextPiece piece, TextTreeInsertTextCommand command) {
		int length = piece.getTextLength();
		Preconditions.checkState(length != 0);
		Preconditions.checkArgument(pos != 0);
		// pos - 1 selects the node holding the character before the insert point, so text typed at
		// the end of a node joins that node rather than the next one.
		int nodeIndex = findNodeIndexByPos(pos - 1);
		TextNode node = nodes[nodeIndex];
		int nodePos = pos - ends[nodeIndex - 1];
		int pieceIndex = node.findNodeIndexByPos(nodePos);
		// The new piece may only go in between two pieces; a position inside a piece would mean
		// splitting it, which this path does not do.
		if (node.ends[pieceIndex - 1] != nodePos) {
			throw new IllegalStateException("Not continual insert!");
		}
		/* 节点已满时先平分，再重新定位 */
		if (node.isFull()) {
			balanceNode(nodeIndex);
			// After the split, a nodePos equal to the left half's length still belongs to the left
			// node, where the piece is appended at its end.
			if (nodePos > nodes[nodeIndex].getTextLength()) {
				nodeIndex++;
			}
			node = nodes[nodeIndex];
			nodePos = pos - ends[nodeIndex - 1];
		}
		node.insertPieceAt(piece, node.findNodeIndexByPos(nodePos));
		incrementEnds(nodeIndex, length);
		command.incrementLength(length);
	}

	/**
	 * 在连续输入时，直接加长插入位置之前的块。
	 */
	public void continuallyInsertText(int pos, int length, TextTreeInsertTextCommand command) {
		Preconditions.checkState(length != 0);
		Preconditions.checkArgument(pos != 0);
		int nodeIndex = findNodeIndexByPos(pos - 1);
		TextNode node = nodes[nodeIndex];
		int nodePos = pos - ends[nodeIndex - 1];
		Preconditions.checkState(nodePos != 0);
		// The piece holding the character just before pos is lengthened; this yields the typed
		// text only when that piece already ends at the previous end of the edited content, to
		// which insertText has just appended.
		int pieceIndex = node.findNodeIndexByPos(nodePos - 1);
		node.nodes[pieceIndex].incrementLength(length);
		node.incrementEnds(pieceIndex, length);
		incrementEnds(nodeIndex, length);
		command.incrementLength(length);
	}

	/**
	 * 创建新的文本节点。
	 */
	public TextNode createTextNode() {
		return new TextNode();
	}

	@Override
	public Command deleteText(int pos, int length, Command oldCommand) {
		// A delete that follows a TextTreeDeleteTextCommand must end exactly where that command
		// began, as with repeated backspace, and is then merged into it.
		if (oldCommand == null || !(oldCommand instanceof TextTreeDeleteTextCommand)) {
			return doDeleteText(pos, length);
		} else {
			TextTreeDeleteTextCommand command = (TextTreeDeleteTextCommand) oldCommand;
			Preconditions.checkState(command.checkContinuance(pos, length));
			command.mergeWith(doDeleteText(pos, length));
			return command;
		}
	}

	/**
	 * 从指定的节点开始删除文字。
	 *
	 * @param startPos
	 *            删除的开始位置
	 * @param nodeIndex
	 *            开始位置所在节点的索引
	 * @param length
	 *            删除的长度
	 */
	private void deleteTextFromTree(int startPos, int nodeIndex, int length) {
		// Walks the nodes from nodeIndex, cutting text out of partly covered nodes and only
		// counting the fully covered ones, then fixes ends[] and drops the counted nodes in a
		// single shift.
		int pos;
		int delEmptyNode = 0;
		int i = nodeIndex;
		int remaining;
		pos = startPos;
		remaining = length;
		while (remaining > 0) {
			int nodePos = pos - ends[i - 1];
			int l = Math.min(ends[i] - pos, remaining);
			/* 整个节点被删除时，只计数 */
			if (l == (ends[i] - ends[i - 1])) {
				delEmptyNode++;
			} else {
				/* 检查是否需要增加数组大小 */
				if (nodes[i].getFreeSpace() < 1) {
					/* 只有第一个要删除的节点可能需要增加大小 */
					Preconditions.checkState(i == nodeIndex);
					// Cutting from the middle of a piece leaves two pieces, so a free slot is
					// needed; every node after the first is cut only from its start.
					nodes[i].growArrays();
				}
				/* 删除文字 */
				nodes[i].deleteText(nodePos, l);
			}
			pos += l;
			remaining -= l;
			i++;
		}
		/* 第一个节点的尾部被删除时，直接更新其结束位置 */
		if ((ends[nodeIndex - 1] != startPos)
				&& ((startPos + length) >= ends[nodeIndex])) {
			// When the first node keeps its head and loses its tail, its new end is simply
			// startPos; it is then excluded from the shift that follows.
			ends[nodeIndex] = startPos;
			nodeIndex++;
		}
		/* 删除空节点 */
		if (delEmptyNode <= 0) {
			// Example: with ends 0,100,200,300, deleting 200 chars from 50 trims node 1 to end at
			// 50, counts node 2 as empty and trims 50 chars from the head of node 3; one node is
			// then removed by the left shift.
			incrementEnds(nodeIndex, -length);
		} else {
			shiftNodesLeft(nodeIndex + delEmptyNode, delEmptyNode, length);
			size -= delEmptyNode;
		}
	}

	public void deleteTextFromTree(int startPos, int length) {
		Preconditions.checkArgument(startPos >= 0);
		Preconditions.checkState(startPos + length <= getTextLength());
		int nodeIndex = findNodeIndexByPos(startPos);
		deleteTextFromTree(startPos, nodeIndex, length);
	}

	public TextTreeDeleteTextCommand doDeleteText(int startPos, int length) {
		Preconditions.checkArgument(startPos >= 0);
		Preconditions.checkArgument(startPos + length <= getTextLength());
		/* 删除范围由开始和长度来指定。 */
		Preconditions.checkArgument(length > 0);

		/* 删除的内容由该命令对象保持 */
		TextTreeDeleteTextCommand command;
		TextNodeBase<TextPiece> node;
		// A full node is split first because the delete below may need one more piece slot in it.
		int firstNodeIndex = findNodeIndexByPos(startPos);
		/* 如果节点已满，先将其平分 */
		if (nodes[firstNodeIndex].isFull()) {
			balanceNode(firstNodeIndex);
			/* 开始位置落在后一个节点时移动索引 */
			if (startPos >= ends[firstNodeIndex]) {
				firstNodeIndex++;
			}
			node = nodes[firstNodeIndex];
		}

		/* 初始化命令对象 */
		command = new TextTreeDeleteTextCommand(this, startPos, length);
		/* 取得开始更换位置 */
		int replaceStartPos = getPieceStart(firstNodeIndex, startPos);
		command.setStartReplacePosition(replaceStartPos);

		/* 根据位置找到节点 */
		node = nodes[firstNodeIndex];
		int firstPieceIndex = node.findNodeIndexByPos(startPos
				- ends[firstNodeIndex - 1]);
		TextPiece piece = node.nodes[firstPieceIndex];
		command.add(piece);

		/* 计算还需加入命令对象的剩余长度 */
		int remaining = startPos + length - replaceStartPos
				- piece.getTextLength();
		int nodeIndex = firstNodeIndex;
		int pieceIndex = firstPieceIndex;
		while (remaining > 0) {
			pieceIndex++;
			/* 跨节点 */
			if (pieceIndex >= node.size) {
				nodeIndex++;
				Preconditions.checkState(nodeIndex < size);
				node = nodes[nodeIndex];
				// Piece slot 0 is not used, so the first piece of the next node is at index 1.
				pieceIndex = 1;
			}
			piece = node.nodes[pieceIndex];
			command.add(piece);
			remaining -= piece.getTextLength();
		}

		// Pieces are collected before the tree is changed, because the delete rewrites the nodes
		// that hold them.
		deleteTextFromTree(startPos, firstNodeIndex, length);

		return command;
	}

	public void doInsertText(int pos, int strLength, TextPiece[] pieces) {
		// Position 0 has no preceding character, so it goes to the first node; any other position
		// goes to the node holding pos - 1.
		int nodeIndex = (pos != 0) ? findNodeIndexByPos(pos - 1) : 1;

		TextNode node = nodes[nodeIndex];
		int nodePos = pos - ends[nodeIndex - 1];
		/*
		 * 如果新增的块能找到地方进行存储，则进行追加插入，如果必须进行节点的新规划，则按平均大小重新分配节点。
		 */
		if (node.getMaxFreeSpace() <= pieces.length) {
			TextNode left = node.getLeft(nodePos);
			TextNode right = node.getRight(nodePos);

			Vector<TextNode> vec = prepareNodes(left, pieces, right);
			replaceNodes(nodeIndex, 1, vec, strLength);
		} else {
			node.insertPieces(nodePos, strLength, pieces);
			incrementEnds(nodeIndex, strLength);
		}
	}

	public void doReplaceText(int startPos, int length, int strLength, TextPiece[] pieces) {
		int firstNodeIndex = findNodeIndexByPos(startPos);
		TextNode firstNode = nodes[firstNodeIndex];
		int firstNodePos = startPos - ends[firstNodeIndex - 1];
		// The pieces before startPos in the first node and those after the end in the last node
		// are kept, and every node in between is rebuilt from them plus the new pieces.
		TextNode firstNodeTemp = firstNode.getLeft(firstNodePos);

		int endPos = startPos + length;
		int lastNodeIndex = findNodeIndexByPos(endPos - 1);
		TextNode lastNode = nodes[lastNodeIndex];
		int lastNodePos = endPos - ends[lastNodeIndex - 1];
		TextNode lastNodeTemp = lastNode.getRight(lastNodePos);

		Vector<TextNode> vec = prepareNodes(firstNodeTemp, pieces, lastNodeTemp);
		replaceNodes(firstNodeIndex, lastNodeIndex - firstNodeIndex + 1, vec, strLength);
	}

	public void dump(DataOutputStream stream, String prefix) {

	}

	@Override
	public TextNode[] allocArray(int len) {
		Preconditions.checkArgument(len <= getMaxSize());
		return new TextNode[len];
	}

	public TextPiece findPieceByPos(int pos) {
		int nodeIndex = findNodeIndexByPos(pos);
		return nodes[nodeIndex].getNodeByPos(pos - ends[nodeIndex - 1]);
	}

	/**
	 * Returns the absolute start of the piece that contains pos, computed as the node's start plus
	 * the piece's start inside the node.
	 */
	private int getPieceStart(int nodeIndex, int pos) {
		Preconditions.checkArgument(pos >= ends[nodeIndex - 1] && pos < ends[nodeIndex]);
		Checks.checkIndex(nodeIndex, size);
		TextNodeBase<TextPiece> node = nodes[nodeIndex];
		int nodePos = pos - ends[nodeIndex - 1];
		int nodeIndex2 = node.findNodeIndexByPos(nodePos);
		int piecePos = node.ends[nodeIndex2 - 1];
		return piecePos + ends[nodeIndex - 1];
	}

	@Override
	public int getGranularity() {
		return GRANULARITY;
	}

	/**
	 * Returns null when the tree or its last node holds nothing, so appendText then creates pieces
	 * only.
	 */
	private TextPiece getLastTextPiece() {
		if (size == 0) {
			return null;
		}
		TextNodeBase<TextPiece> lastNode = nodes[size - 1];
		if (lastNode.size == 0) {
			return null;
		}
		TextPiece lastPiece = lastNode.nodes[lastNode.size - 1];
		return lastPiece;
	}

	@Override
	public int getMaxSize() {
		return Integer.MAX_VALUE;
	}

	@Override
	public CharSequence getText(int pos, int length) {
		return new TextTreeCharSequence(pos, length);
	}

	@Override
	public int getTextLength() {
		synchronized (this) {
			// The last running end is the length of the whole text.
			return ends[size - 1];
		}
	}

	@Override
	public Command insertText(int pos, CharSequence strText, Command oldCommand) {
		Preconditions.checkArgument(strText.length() != 0);
		// Any earlier command that is not a typing command starts a new TextTreeInsertTextCommand.
		if (oldCommand == null || !(oldCommand instanceof TextTreeInsertTextCommand)) {
			TextPiece[] pieces = preparePiecesArray(strText);
			return insertText(pos, strText.length(), pieces);
		} else {
			TextTreeInsertTextCommand command = (TextTreeInsertTextCommand) oldCommand;
			Preconditions.checkState(command.checkForContinuance(pos));

			// Continued typing writes its characters after the existing edited content, so offset
			// is where they begin.
			ITextContent content = textContentProvider.getEditedContent();
			int offset = content.getTextLength();
			content.appendText(strText);

			TextPiece piece = findPieceByPos(pos - 1);
			// The piece before the cursor is lengthened while it stays within MAX_PIECE_SIZE;
			// otherwise the typed text becomes its own piece, which must itself fit that cap.
			if (piece.getTextLength() + strText.length() <= MAX_PIECE_SIZE) {
				continuallyInsertText(pos, strText.length(), command);
			} else {
				Preconditions.checkState(strText.length() <= MAX_PIECE_SIZE);
				piece = new TextPiece(content, offset, strText.length());
				continuallyInsertPiece(pos, piece, command);
			}
			return command;
		}
	}

	public Command insertText(int pos, int strLength, TextPiece[] pieces) {
		TextTreeInsertTextCommand cmd = new TextTreeInsertTextCommand(this, pos, strLength);
		doInsertText(pos, strLength, pieces);
		return cmd;
	}

	private TextPiece[] preparePiecesArray(CharSequence strText) {
		/* 向上舍入 */
		int pieceCount = (strText.length() + MAX_PIECE_SIZE - 1) / MAX_PIECE_SIZE;
		TextPiece[] pieces = new TextPiece[pieceCount];
		ITextContent content = textContentProvider.getEditedContent();
		int offset = content.getTextLength();
		content.appendText(strText);
		int remaining = strText.length();
		for (int i = 0; i < pieceCount; i++) {
			int length = Math.min(MAX_PIECE_SIZE, remaining);
			pieces[i] = new TextPiece(content, offset, length);
			offset += length;
			remaining -= length;
		}
		return pieces;
	}

	private Vector<TextNode> prepareNodes(TextNode leftNode, TextPiece[] pieces, TextNode rightNode) {
		/* 将所有TextPiece分配到TextNode序列中，并返回该序列。 */
		Vector<TextNode> vec = new Vector<TextNode>();
		TextNode node = new TextNode();
		vec.add(node);

		/* 计算所有节点的总Piece数（包括开头和末尾节点）。 */
		int pieceCount = pieces.length;
		if (leftNode != null) {
			// Slot 0 of a node holds no piece, so a node holds size - 1 pieces.
			pieceCount += (leftNode.size - 1);
		}
		if (rightNode != null) {
			pieceCount += (rightNode.size - 1);
		}
		Preconditions.checkState(pieceCount > 0);

		/* 计算需要的节点数。 */
		int maxPiece = node.getMaxSize();
		/* 每个节点留出一块空间，节点数向上取整。 */
		int maxNodeCount = (pieceCount + maxPiece - 2) / (maxPiece - 1);
		/* 算出每个节点的平均Piece数。 */
		maxPiece = (pieceCount + maxNodeCount - 1) / maxNodeCount;

		if (leftNode != null) {
			appendPiecesToVector(vec, leftNode.nodes, 1, leftNode.size, maxPiece);
		}
		appendPiecesToVector(vec, pieces, 0, pieces.length, maxPiece);
		if (rightNode != null) {
			appendPiecesToVector(vec, rightNode.nodes, 1, rightNode.size, maxPiece);
		}
		return vec;
	}

	private void replaceNodes(int startIndex, int nodeCount, Vector<TextNode> newNodes, int strLength) {
		Preconditions.checkArgument(strLength > 0);

		Checks.checkIndex(startIndex, size);
		Preconditions.checkArgument(nodeCount > 0 && startIndex + nodeCount <= size);

		// offset is how many nodes the table gains; a negative value means it shrinks. strLength
		// is passed as the change in text length for the ends of the nodes that follow.
		int offset = newNodes.size() - nodeCount;
		if (offset >= 0) {
			/* 没有替换或应该增加节点 */
			while (getFreeSpace() < offset) {
				growArrays();
			}
			/* 将后面的节点向后移动。 */
			shiftNodesRight(startIndex + nodeCount, offset, strLength);
		} else {
			/* 节点减少 */
			Preconditions.checkArgument(strLength >= 0);
			/* 将后面的节点向前移动。 */
			shiftNodesLeft(startIndex + nodeCount, -offset, -strLength);
		}
		/* 插入到Vector中的TextNode到实际区域。 */
		for (int i = 0; i < newNodes.size(); i++) {
			TextNode node = newNodes.elementAt(i);
			/* 新提交的Node处理 */
			ends[startIndex] = ends[startIndex - 1] + node.getTextLength();
			nodes[startIndex] = node;
			startIndex++;
		}
		size += offset;
	}

	public void replaceText(int startPos, int delStrLength, int strLength, Vector<TextPiece> strPieces) {
		Preconditions.checkArgument(strPieces.size() > 0);
		TextPiece[] pieces = new TextPiece[strPieces.size()];
		strPieces.toArray(pieces);
		// With nothing deleted this is a plain insert; otherwise the deleted range is rebuilt
		// together with the given pieces.
		if (delStrLength <= 0) {
			doInsertText(startPos, strLength, pieces);
		} else {
			doReplaceText(startPos, delStrLength, strLength, pieces);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("-----TextTree------\n");
		for (int i = 1; i < size; i++) {
			TextNode node = nodes[i];
			sb.append("TextNode " + i + " " + ends[i] + "\n");
			for (int j = 1; j < node.size; j++) {
				TextPiece piece = node.nodes[j];
				sb.append("TextPiece " + j + " " + node.ends[j] + " " + piece.getString(0, piece.length) + "\n");
			}
		}
		return sb.toString();
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		// Pending content is flushed before the fields are written, so the serialized provider
		// carries every character the pieces point to.
		textContentProvider.flush();
		stream.defaultWriteObject();
	}

	/**
	 * Reads a window of the tree through a cursor (node index, piece index and offset within the
	 * piece) that moves forward as characters are read; when a read does not start at currentPos,
	 * the cursor is searched again from the position.
	 */
	public class TextTreeCharSequence implements GetChars {
		public int seqStart;
		public int seqLength;

		public int currentPos;
		public int currentNodeIndex;
		public int currentPieceIndex;
		public int currentPieceOffset;
		public TextPiece currentPiece;

		public TextTreeCharSequence(int pos, int length) {
			Checks.checkIndex(pos, getTextLength());
			Preconditions.checkArgument(length >= 0);
			Preconditions.checkArgument(pos + length <= getTextLength());
			seqStart = pos;
			// pos must lie strictly inside the text, so a window starting at the very end, or any
			// window on empty text, is rejected.
			seqLength = Math.min(length, getTextLength() - pos);
			findPosition(0);
		}

		private void findPosition(int pos) {
			currentPos = pos;
			int nodeIndex = findNodeIndexByPos(seqStart + pos);
			currentNodeIndex = nodeIndex;
			TextNodeBase<TextPiece> node = nodes[nodeIndex];
			int pieceIndex = node.findNodeIndexByPos(seqStart + pos - ends[nodeIndex - 1]);
			currentPieceIndex = pieceIndex;
			int piecePos = node.ends[pieceIndex - 1];
			currentPiece = node.nodes[pieceIndex];
			currentPieceOffset = pos + seqStart - ends[currentNodeIndex - 1] - piecePos;
		}

		private void updateNode() {
			Preconditions.checkState(currentNodeIndex + 1 < size);
			currentNodeIndex++;
			currentPieceIndex = 1;
			currentPieceOffset = 0;
			currentPiece = nodes[currentNodeIndex].nodes[currentPieceIndex];
		}

		private void updatePiece() {
			// At the end of the window the cursor stays on the last piece, so updateNode is never
			// asked to step past the last node.
			if (currentPos >= seqLength) {
				return;
			}
			currentPieceIndex++;
			currentPieceOffset = 0;
			if (currentPieceIndex == nodes[currentNodeIndex].size) {
				updateNode();
			} else {
				currentPiece = nodes[currentNodeIndex].nodes[currentPieceIndex];
			}
		}

		@Override
		public char charAt(int index) {
			Checks.checkIndex(index, seqLength);
			// Reading in order costs no search; any jump calls findPosition, which searches both
			// levels again.
			if (currentPos != index) {
				findPosition(index);
			}
			TextPiece piece = currentPiece;
			int i = currentPieceOffset;
			char c = piece.charAt(i);
			currentPieceOffset++;
			currentPos++;
			if (currentPieceOffset == piece.getTextLength()) {
				updatePiece();
			}
			return c;
		}

		@Override
		public void getChars(int start, int end, char[] dest, int destPos) {
			Preconditions.checkArgument(dest.length - destPos >= end - start);
			Checks.checkRange(start, end, seqLength);
			if (currentPos != start) {
				findPosition(start);
			}
			while (start < end) {
				// Each pass copies as much of the current piece as the request still needs, then
				// moves to the next piece once this one is used up.
				int length = Math.min(end - start, currentPiece.length - currentPieceOffset);
				currentPiece.getChars(currentPieceOffset, currentPieceOffset + length, dest, destPos);
				currentPieceOffset += length;
				currentPos += length;
				start += length;
				destPos += length;
				if (currentPieceOffset == currentPiece.getTextLength()) {
					updatePiece();
				}
			}
		}

		@Override
		public int length() {
			return seqLength;
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			Checks.checkRange(start, end, seqLength);
			// The new sequence gets its own cursor, positioned at the absolute start seqStart +
			// start.
			CharSequence sequence = new TextTreeCharSequence(seqStart + start, end - start);
			return sequence;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(seqLength);
			// The cursor is reset to the window start, because earlier reads may have left it
			// anywhere.
			if (currentPos != 0) {
				findPosition(0);
			}
			while (currentPos < seqLength) {
				int length = Math.min(currentPiece.getTextLength() - currentPieceOffset, seqLength
						- currentPos);
				sb.append(currentPiece.getString(currentPieceOffset, currentPieceOffset + length));
				currentPieceOffset += length;
				currentPos += length;
				if (currentPieceOffset == currentPiece.getTextLength()) {
					updatePiece();
				}
			}
			return sb.toString();
		}

	}
}
