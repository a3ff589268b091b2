/*
 * Builds a one-page A4 money receipt PDF with the com.lowagie PDF library and opens it in a PDF
 * viewer. The print button calls openPdf, which first runs createPdf. That method writes Name.pdf
 * under a PDF folder on external storage: it opens the document, sets its metadata, adds fixed
 * receipt text from addContent and closes it. openPdf then looks for that file and sends an
 * ACTION_VIEW intent for it.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MoneyReceipt extends AppCompatActivity {
    ImageView backButton;
    Button printButton;

    /**
     * Fills the PDF information fields title, subject, keywords, author and creator; createPdf
     * calls it right after document.open.
     */
    public void addMetaData(Document document) {
        document.addTitle("Money Receipt");
        document.addSubject("Person Info");
        document.addKeywords("Personal,\tEducation, Skills");
        document.addAuthor("TAG");
        document.addCreator("TAG");
    }

    public void addContent(Document document) throws DocumentException {
        Font mCatFont = new Font(Font.TIMES_ROMAN, 18.0F, Font.BOLD);
        Font sHead = new Font(Font.TIMES_ROMAN, 22.0F, Font.BOLD | Font.UNDERLINE, java.awt.Color.BLUE);
        Font boldFont = new Font(Font.TIMES_ROMAN, 12.0F, Font.BOLD);
        Font normalFont = new Font(Font.TIMES_ROMAN, 12.0F, Font.NORMAL);
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(sHead);
        // A one-column, full-width table whose single empty cell draws only its bottom border
        // works as a horizontal rule; the same table object is added several times to draw a rule
        // at each spot.
        PdfPTable table1 = new PdfPTable(1);
        table1.setWidthPercentage(100.0f);
        PdfPCell cell = new PdfPCell(new Paragraph(""));
        cell.setBorder(Rectangle.BOTTOM);
        table1.addCell(cell);
        // The font in force when text is added applies, so the title is drawn in 18-point bold
        // mCatFont, not the 22-point sHead set above.
        paragraph.setFont(mCatFont);
        paragraph.add("Money Receipt\n \n");
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);
        document.add(table1);



        // Adding table1 again right after gives two rules one under the other.
        document.add(table1);


        // Receipt fields are fixed strings, two per line joined by a run of spaces, and the whole
        // block is centred.
        Paragraph preface = new Paragraph();
        preface.setFont(boldFont);
        preface.add("\n \n Branch Name & Code :\n");
        preface.add("Received with thanks from : test\n");
        preface.add("Address : tEST" + "            " + "Application No : 01"+"\n");
        preface.add("Customer No : 0010000001" + "            " + "Plan Code : RD-2 \n");
        preface.add("Term : 24 Months" + "            " + "  Mode : Mly.\n");
        preface.add("Total Amount : 100.00" + "            " + "Member Code : HOK000000\n");
        preface.add("Member Name : TEST" + "            " + "Installments Paid : 1\n");
        preface.add("Total Deposite Till Date : 100" + "            " + "Next Due Inst : 10\n");
        preface.add("Next Due Installment Date : 26/11/2017" + "\n \n");
        preface.setAlignment(Element.ALIGN_CENTER);
        document.add(preface);

        document.add(table1);
        document.add(table1);

        // Declared as Phrase but built as a Paragraph; the font set before each add styles that
        // piece, so the Receipt heading is bold and the sentence after it normal.
        Phrase paragraph3= new Paragraph();
        paragraph3.setFont(boldFont);
        paragraph3.add("\n \n Receipt : \n ");
        paragraph3.setFont(normalFont);
        paragraph3.add("\nI am Mr. XYZ. I am Android Application Developer at ExampleSoft.");
        paragraph3.setFont(boldFont);
        document.add(paragraph3);

        // Ends the page after the content; createPdf closes the document right after this returns.
        document.newPage();
    }
    public void openPdf() {
        createPdf();
        // java.io.File collapses the doubled slash, so this names the same Name.pdf that createPdf
        // writes; if no file exists, nothing is opened beyond createPdf's own toast.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/PDF//Name.pdf");
        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.fromFile(file), "application/pdf");
            // An ActivityNotFoundException, thrown when no installed app handles application/pdf,
            // is turned into a toast.
            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(target);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(MoneyReceipt.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }

    }

    public void  createPdf(){

        String file_path = Environment.getExternalStorageDirectory().toString()+"/PDF/Name.pdf";
        Document document = new Document(PageSize.A4);
        String directory_path = Environment.getExternalStorageDirectory().toString();

        File file = new File(directory_path + "/PDF");
        // mkdirs creates the PDF folder when missing; its result is not checked, so a failure
        // shows up as FileNotFoundException from the stream below.
        file.mkdirs();
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file_path));
            document.open();
            this.addMetaData(document);
            this.addContent(document);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,"PDF File is not Created",Toast.LENGTH_LONG).show();
            return;
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        document.close();
        Toast.makeText(this,"PDF File is Created. Location : "+file_path,Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_receipt);

        backButton=(ImageView)findViewById(R.id.iv_back_btn_mny_rcpt);
        printButton=(Button)findViewById(R.id.btn_print);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoneyReceipt.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf();
            }
        });

    }
}
